package com.norlaro.account.entity.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记指定分表操作的注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableDevideAnnotation {
    /**
     * 当前表名, 不加分表标识
     */
    String tableName();

    /**
     * 分表的标识名称
     */
    String sharedType();

    /**
     * 分N张表,默认1
     */
    int devided() default 1;
    /**
     * 分表条件 当前实体中的属性字段名称
     */
    String sharedBy();
}
