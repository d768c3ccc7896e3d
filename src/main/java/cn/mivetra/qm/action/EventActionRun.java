package cn.mivetra.qm.action;

import java.util.List;

/**
 * Contract for writing one log row of the given event name from ordered field values.
 */
public interface EventActionRun {
	/**
	 * 日志事件
	 * @param values
	 * @param name
	 */
	public void onEvent(final List<String> values,final String name);
}
