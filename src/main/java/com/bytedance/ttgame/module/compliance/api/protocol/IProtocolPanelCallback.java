/*
 * Told when the user closes an opened protocol or privacy panel.
 */
package com.bytedance.ttgame.module.compliance.api.protocol;

public interface IProtocolPanelCallback {
    void OnPanelClosedByUser();
}
