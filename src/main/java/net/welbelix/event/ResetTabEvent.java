package net.welbelix.event;

/**
 * 重置标签事件
 */
public class ResetTabEvent {
}
