/*
 * Orders SortModel entries by their sort letter for an alphabetical list, and forces "#" after
 * every other letter.
 */
package com.huawei.ihuaweiframe.chance.view;

import com.huawei.ihuaweimodel.chance.entity.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // When exactly one side is "#", that side sorts last. Two "#" entries fall through to
        // compareTo and compare equal.
        if ("#".equals(o1.getSortLetters()) && !"#".equals(o2.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters()) && !"#".equals(o1.getSortLetters())) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
