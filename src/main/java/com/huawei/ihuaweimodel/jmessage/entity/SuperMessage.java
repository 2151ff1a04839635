/*
 * Wraps one message of any kind: an int type, the Serializable entity behind it, and user-facing
 * title, description, image address and time. Sorting uses time, with the greater string first.
 * Equality and hashing use the title only, so two messages with the same title count as one in a
 * HashSet even when their times differ.
 */
package com.huawei.ihuaweimodel.jmessage.entity;

import java.io.Serializable;

public class SuperMessage implements Serializable,Comparable<SuperMessage>{
	private int type; //消息类型
	private Serializable entity; //其对应的消息实体类
	private String imgUrl;
	private String title; //主标题,面向用户
	private String description; //副标题,面向用户
	private String time;//消息时间
	public SuperMessage() {

	}

	@Override
	public int compareTo(SuperMessage superMessage) {
		// Operands are reversed: with times "2" and "1", the "2" message sorts first, giving
		// descending string order.
		return superMessage.getTime().compareTo(this.getTime());
	}

	@Override
	public int hashCode() {
		// Adding 37 shifts every hash by the same amount, so equal titles still give equal hashes,
		// as equals requires.
		return title.hashCode()+37;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof  SuperMessage){
			SuperMessage superMessage = (SuperMessage) obj;
			return this.title.equals(superMessage.getTitle());
		}
		// A non-SuperMessage falls back to identity, which returns false because such an object
		// can never be this one.
		return super.equals(obj);
	}

	@Override
	public String toString() {
		return "SuperMessage{" +
				"type=" + type +
				", entity=" + entity +
				", imgUrl='" + imgUrl + '\'' +
				", title='" + title + '\'' +
				", description='" + description + '\'' +
				", time='" + time + '\'' +
				'}';
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Serializable getEntity() {
		return entity;
	}

	public void setEntity(Serializable entity) {
		this.entity = entity;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
