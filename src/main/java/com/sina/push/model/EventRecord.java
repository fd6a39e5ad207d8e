/*
 * Plain holder for one event's name, duration, and sent and received data sizes, with a bracketed
 * toString for logging. No value is validated.
 */
package com.sina.push.model;

public class EventRecord {	
	//事件名称
	private String name;
	//持续时间
	private long duration;
	//发送数据大小
	private long up;
	//接收数据大小
	private long down;
	
	public final String getName() {
		return name;
	}
	public final void setDuration(long duration) {
		this.duration = duration;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final long getDuration() {
		return duration;
	}
	public final void setUp(long up) {
		this.up = up;
	}
	public final long getUp() {
		return up;
	}
	public final void setDown(long down) {
		this.down = down;
	}
	public final long getDown() {
		return down;
	}
	
	/**
	 * Produces text such as "EventRecord:[name=x,duration=5,up=10,down=20]", with no spaces
	 * between fields.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer("EventRecord:");
		sb.append("[name=").append(this.name).append(",").append("duration=").append(this.duration).append(",")
		.append("up=").append(this.up).append(",").append("down=").append(this.down).append("]");
		return sb.toString();
	}
	

}
