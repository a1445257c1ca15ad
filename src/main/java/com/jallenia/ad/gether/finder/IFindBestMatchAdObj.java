/*
 * Declares a step that yields a possibly null list of MUtils.AdObjectWithEcpm entries and may fail
 * with IllegalAccessException, NoSuchMethodException or InvocationTargetException.
 */
package com.jallenia.ad.gether.finder;

import com.jallenia.ad.gether.ads.pangle.gather.MUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 类简介：查找过程抽象
 *
 */
public interface IFindBestMatchAdObj {

    @Nullable
    public List<MUtils.AdObjectWithEcpm> findBestMatchAdObj() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException;

}
