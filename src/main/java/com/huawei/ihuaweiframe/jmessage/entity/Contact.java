/*
 * One phone contact in the alphabetical list. The constructor derives the pinyin spelling and
 * group letter from the name, while isFirst, isRegisted and the fetched UserInfo are set
 * afterwards through setters.
 */
package com.huawei.ihuaweiframe.jmessage.entity;

import cn.jpush.im.android.api.model.UserInfo;

public class Contact implements Comparable<Contact>{

    private String name;//联系人姓名
	private String phoneNumber;
	private String pyName;//拼音
	private boolean first;//是否是字母的第一个
	private String letter;//首字母

	private boolean isRegisted;//是否注册了

	/**
	 * transient keeps the fetched UserInfo out of Java serialization.
	 */
	private transient UserInfo userInfo;
	public Contact(String name,String number) {
        this.name = name;
		phoneNumber = number;
        // Uses the first pinyin character uppercased as the letter if it is a Latin letter or CJK
        // character, else "#". Example: a name starting with "110" keeps '1' and gets "#". An
        // empty name makes charAt(0) throw.
        pyName = SideBarHead.getInstance().getPinyin(name);
        String c = String.valueOf(pyName.charAt(0)).toUpperCase();
		//判断首字符串是否符合 规定的
        boolean flag = SideBarHead.getInstance().isSideBarHead(c);
        letter = flag?c:"#";
	}
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public String getPyName(){
        return pyName;
    }
	public boolean isFirst(){
		return first;
	}
	public void setIsFirst(boolean f){
		first = f;
	}
	public String getLetter(){
		return letter;
	}
	public boolean isRegisted(){
		return isRegisted;
	}
	public void setIsRegisted(boolean isR){
		isRegisted = isR;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	@Override
	public String toString() {
		return "Contact{" +
				"name='" + name + '\'' +
				", pyName='" + pyName + '\'' +
				", isFirst=" + first +
				", letter='" + letter + '\'' +
				", isRegisted=" + isRegisted +
                ", phoneNumber='" + phoneNumber + '\'' +
				'}';
	}
    //根据拼音排序
    @Override
    public int compareTo(Contact o) {
		//获取首字符串
        String c1 = String.valueOf(name.charAt(0));
        // Names starting with a letter or CJK character sort before all others, so "Amy" precedes
        // "110". Within the same class, order is a case-sensitive comparison of pinyin strings.
        String c2 = String.valueOf(o.getName().charAt(0));
        boolean f1 = SideBarHead.getInstance().isSideBarHead(c1);
        boolean f2 = SideBarHead.getInstance().isSideBarHead(c2);
		//拼音排序
        return !f1&&f2?1:f1&&!f2?-1:pyName.compareTo(o.getPyName());
    }

}
