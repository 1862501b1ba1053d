/*
 * Carries login input as strings: username, password, alias, flag and source, with sign. The
 * password is stored exactly as the caller passes it, with no hashing or trimming in this class,
 * and getPassword returns it unchanged.
 */
package com.sc.lk.education.model.http.request;

public class RequestLogin {

    private String username;
    private String password;
    /**
     * alias is a separate string from username and is never derived from it.
     */
    private String alias;
    private String flag;
    private String source;
    private String sign;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
