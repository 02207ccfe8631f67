package com.melvenix.android.domain;

import com.melvenix.android.model.BaseModel;

import java.io.Serializable;

/**
 * ClassName: Contact
 * Description: 联系人
 */
public class Contact extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name; // 联系人名字

    /**
     * Arrays because one contact can carry several numbers and addresses.
     */
    public String[] phones; // 联系人 所有号码

    public String[] emails; // 联系人 所有email

}
