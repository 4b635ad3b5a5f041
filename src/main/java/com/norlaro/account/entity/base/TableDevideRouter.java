/*
 * Maps an annotated entity to the physical split table it belongs in, using the value of the
 * entity's own sharding field.
 */
package com.norlaro.account.entity.base;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * 分表路由：按实体上的{@link TableDevideAnnotation}算出实际表名
 */
public final class TableDevideRouter {

    /**
     * 实际表名：tableName_ 加分表条件属性值hashCode对分表数取模的绝对值
     */
    public static String tableName(Object entity) {
        TableDevideAnnotation devide = entity.getClass().getAnnotation(TableDevideAnnotation.class);
        try {
            Object value = FieldUtils.readField(entity, devide.sharedBy(), true);
            // The remainder lies between -(devided-1) and devided-1, so abs gives a suffix from 0
            // to devided-1. A null field value hashes as the text "null". The tests place "C001"
            // in sub_account_0 and "C002" in sub_account_1.
            return devide.tableName() + "_" + Math.abs(String.valueOf(value).hashCode() % devide.devided());
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
