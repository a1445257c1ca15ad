package com.jallenia.ad.gether.finder;

import org.jetbrains.annotations.Nullable;

/**
 * 接口简介：查找真实广告对象
 *
 */
public interface IFindRealAdObj {

    /**
     * 查找广告，返回广告对象。
     *
     * @return Object 广告对象
     * @throws IllegalAccessException 访问异常
     */
    @Nullable
    public Object findRealAdObj() throws IllegalAccessException;

}
