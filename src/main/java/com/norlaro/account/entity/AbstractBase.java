/*
 * Serializable base for database entities whose toString prints the runtime subclass's fields
 * through reflection, so subclasses need none.
 */
package com.norlaro.account.entity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 数据库实体类基础类<br>
 * 继承此类之后，实体对象均可实现<b>toString()</b>方法
 */
public class AbstractBase implements Serializable {

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
