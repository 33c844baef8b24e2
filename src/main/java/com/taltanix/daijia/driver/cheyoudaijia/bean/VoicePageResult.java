/*
 * Pairs one page of VoiceOrder entries with the overall totalElements count.
 */
package com.taltanix.daijia.driver.cheyoudaijia.bean;

import java.util.List;

public class VoicePageResult {
    public int totalElements;

    public List<VoiceOrder> content;
}
