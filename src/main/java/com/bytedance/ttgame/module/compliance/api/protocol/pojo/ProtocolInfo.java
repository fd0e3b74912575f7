package com.bytedance.ttgame.module.compliance.api.protocol.pojo;

import java.io.Serializable;

/**
 * One entry of the protocol panel: its title and the page it opens.
 */
public class ProtocolInfo implements Serializable {
    public String protocolTitle;
    public String protocolUrl;
}
