/*
 * Holds a user account record mapped to JSON by fastjson and supplies two ready-made users.
 * getDefaultUser fills email, id, name and password from fixed values, and getEmptyUser builds an
 * anonymous user whose name follows LocaleUtils.getLang(). clone makes a field-by-field copy of a
 * subset of the fields.
 */
package com.ixtetro.ttqian.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixtetro.ttqian.data.bean.common.IJsonable;
import com.ixtetro.util2.LocaleUtils;

import java.util.Date;

public class User implements IJsonable {

    public static final String EMPTY_NAME = "匿名";
    public static final String EMPTY_NAME_EN = "Anonymous";

    /**
     * EMPTY_DIY_ID and EMPTY_MENDER_ID are distinct negative ids, -10 and -11, so the two empty
     * cases stay distinguishable from each other.
     */
    public static final long EMPTY_DIY_ID = -10;
    public static final long EMPTY_MENDER_ID = -11;
    /**
     * IXTETRO_ID and IXTETRO_NAME are static but not final, so any code may reassign them, and
     * later getDefaultUser calls pick up the new values.
     */
    public static long IXTETRO_ID = 216454272153549629l;
    public static String IXTETRO_NAME = "vendor.example";

    public static User getDefaultUser() {
        User user = new User();
        user.setEmail("account@vendor.example");
        user.setId(IXTETRO_ID);
        user.setName(IXTETRO_NAME);
        user.setPassword("PASSWORD_PLACEHOLDER");
        return user;
    }

    public static User getEmptyUser() {

        User user = new User();
        user.setId(EMPTY_DIY_ID);
        // A getLang() result of 0 selects the Chinese EMPTY_NAME; every other code gives
        // EMPTY_NAME_EN.
        user.setName(LocaleUtils.getLang() == 0 ? EMPTY_NAME : EMPTY_NAME_EN);
        return user;
    }

    @JSONField(name = "birthday")
    Date birthday;
    @JSONField(name = "email")
    String email;
    @JSONField(name = "id")
    long id;
    @JSONField(name = "inviteCode")
    String inviteCode;
    @JSONField(name = "loginToken")
    String loginToken;


    @JSONField(name = "name")
    String name;

    /**
     * new_pw has its own key alongside password, so one user object can carry both values at once.
     */
    @JSONField(name = "new_pw")
    String new_pw;
    @JSONField(name = "password")
    String password;

    @JSONField(name = "phone")
    String phone;


    @JSONField(name = "portrait")
    String portrait;
    @JSONField(name = "referer")
    String referer;
    @JSONField(name = "score")
    int score;
    @JSONField(name = "sex")
    int sex;
    @JSONField(name = "token")
    private String token;

    /**
     * uwx is a nested UserInfo read from the JSON key uWx and stays null when that key is absent.
     */
    @JSONField(name = "uWx")
    UserInfo uwx;

    /**
     * Overrides Object.clone with a public method returning User and builds the copy by hand, not
     * through super.clone. Only id, birthday, sex, email, name, password, loginToken, phone,
     * score, token and referer are copied; inviteCode, new_pw, portrait and uwx stay null in the
     * copy. birthday is the same Date object in both users, so mutating it through one user
     * changes the other.
     */
    public User clone() {
        User user = new User();
        user.setId(this.id);
        user.setBirthday(this.birthday);
        user.setSex(this.sex);
        user.setEmail(this.email);
        user.setName(this.name);
        user.setPassword(this.password);
        user.setLoginToken(this.loginToken);
        user.setPhone(this.phone);
        user.setScore(this.score);
        user.setToken(this.token);
        user.setReferer(this.referer);

        return user;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public long getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getName() {
        return name;
    }

    public String getNew_pw() {
        return new_pw;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getReferer() {
        return referer;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUwx() {
        return uwx;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_pw(String new_pw) {
        this.new_pw = new_pw;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUwx(UserInfo uwx) {
        this.uwx = uwx;
    }

}
