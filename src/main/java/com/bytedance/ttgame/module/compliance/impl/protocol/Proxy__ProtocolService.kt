package com.bytedance.ttgame.module.compliance.impl.protocol

import com.bytedance.ttgame.module.compliance.api.protocol.IProtocolService

/**
 * The class the service map names for IProtocolService: hands every call to one ProtocolService.
 */
class Proxy__ProtocolService : IProtocolService by ProtocolService()
