/*
 * Text form of UserAccount: id, s_id and fgt_id are held as decimal strings while the other fields
 * keep their types. It can be filled field by field through the no-argument constructor and
 * setters, or built in one step from a UserAccount.
 */
package com.ixtetro.ttqian.data.bean;

import com.ixtetro.ttqian.data.bean.common.IJsonable;

public class UserAccountText implements IJsonable{
	private String id;
    private String s_id;
    private String fgt_id;
	private String union_id;
	private String name;
	private String portrait;
	private boolean helmet;
	private String token;
	private int status;
	private UserInfo userWx;

	public UserAccountText(){}
	/**
	 * Converts each numeric id with Long.toString or Integer.toString, so id 216454272153549629
	 * becomes "216454272153549629" and an unset fgt_id of 0 becomes "0", never null. A null
	 * userAccount throws NullPointerException on the first line. userWx is shared with the source
	 * account, not copied.
	 */
	public UserAccountText( UserAccount userAccount) {
		this.id =Long.toString(userAccount.getId());
		this.s_id = Integer.toString(userAccount.getS_id());
		this.fgt_id = Long.toString(userAccount.getFgt_id());
		this.union_id = userAccount.getUnion_id();
		this.name = userAccount.getName();
		this.portrait = userAccount.getPortrait();
		this.helmet = userAccount.isHelmet();
		this.token = userAccount.getToken();
		this.status = userAccount.getStatus();
		this.userWx = userAccount.getUserWx();
	}

	public String getFgt_id() {
		return fgt_id;
	}

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getS_id() {
		return s_id;
	}

	public int getStatus() {
		return status;
	}

	public String getToken() {
		return token;
	}

	public String getUnion_id() {
		return union_id;
	}

	public UserInfo getUserWx() {
		return userWx;
	}

	public boolean isHelmet() {
		return helmet;
	}

	public void setFgt_id(String fgt_id) {
		this.fgt_id = fgt_id;
	}

	public void setHelmet(boolean helmet) {
		this.helmet = helmet;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUnion_id(String union_id) {
		this.union_id = union_id;
	}

	public void setUserWx(UserInfo userWx) {
		this.userWx = userWx;
	}
}
