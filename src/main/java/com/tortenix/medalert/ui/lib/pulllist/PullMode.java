/*
 * Only PULL_FROM_START, PULL_FROM_END and BOTH let PullToRefreshBase start a refresh.
 */
package com.tortenix.medalert.ui.lib.pulllist;

/**
 * Which pulls start a refresh: from the start (top), from the end (bottom), both, or none.
 */
public enum PullMode {
    DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
}
