/*
 * Carries an error code and message, both as strings.
 */
package com.tortenix.medalert.entity;

import java.io.Serializable;

public class ErrInfoEntity implements Serializable {

    private static final long serialVersionUID = 7895645265085818852L;

    /**
     * 错误码.
     */
    public String errCode;

    /**
     * 错误消息.
     */
    public String errMessage;

    /**
     * Constructor.
     */
    public ErrInfoEntity() {

    }

    /**
     * Constructor.
     * 
     * @param errCode
     * @param errMessage
     */
    public ErrInfoEntity(String errCode, String errMessage) {
        // The two-argument form sets both fields at once; the no-argument form leaves both null.
        this.errCode = errCode;
        this.errMessage = errMessage;
    }

}
