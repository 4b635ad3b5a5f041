/*
 * Abstract serializable base for transfer objects whose toString prints the runtime subclass's
 * fields through reflection.
 */
package com.norlaro.account.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 数据传输实体类基础类<br>
 * 继承此类之后，数据实体对象均可实现<b>toString()</b>方法
 */
public abstract class AbstractVO implements Serializable {
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
