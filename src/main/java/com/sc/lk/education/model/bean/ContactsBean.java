/*
 * A serializable record of one contact's icon, name and telephone, plus a selection flag, read and
 * written through plain getters and setters with no validation.
 */
package com.sc.lk.education.model.bean;

import java.io.Serializable;

/**
 * 联系人
 */
public class ContactsBean implements Serializable {
    /**
     * No serialVersionUID is declared, so changing the field set breaks reading older serialized
     * copies.
     */
    private String icon;
    private String name;
    private String  telephone;
    /**
     * Not transient, so a serialized copy keeps the selection; it starts false until
     * setSelectState is called.
     */
    private boolean selectState;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isSelectState() {
        return selectState;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

}
