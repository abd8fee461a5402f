package com.tortenix.medalert.ui.adapter3;

/**
 * 标签项。
 */
public class TabItem {
    /** 标签名 */
    public String name;
    /** 数量 */
    public Long count;
}
