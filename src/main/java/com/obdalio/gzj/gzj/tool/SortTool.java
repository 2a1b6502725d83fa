/*
 * Sorts bean lists in place with Collections.sort. Match lists go in ascending order of their time
 * fields. Selection lists put the hot-events group first and order the rest by their sort string.
 */
package com.obdalio.gzj.gzj.tool;

import com.obdalio.gzj.gzj.bean.BasketBallListBase;
import com.obdalio.gzj.gzj.bean.FootBallListBase;
import com.obdalio.gzj.gzj.bean.SelectionListBase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortTool {
    public static void sortFootTime(List<FootBallListBase> list) {
        Collections.sort(list, (sortBase1, sortBase2) -> {
            // If reading a time throws, the pair counts as equal and keeps its relative order,
            // since the sort is stable.
            try {
                return (int) (sortBase1.getMatch_time_int() - sortBase2.getMatch_time_int());
            } catch (Exception e) {
            }
            return 0;
        });
    }

    public static void sortBaskTime(List<BasketBallListBase> list) {
        Collections.sort(list, new Comparator<BasketBallListBase>() {
            @Override
            public int compare(BasketBallListBase o1, BasketBallListBase o2) {
                try {
                    return (int) (o1.getStart_time_int() - o2.getStart_time_int());
                } catch (Exception ignored) {

                }
                return 0;
            }
        });
    }

    public static void sortLetter(List<SelectionListBase> list) {
        Collections.sort(list, (o1, o2) -> {
            boolean hot1 = "热门赛事".equals(o1.getSort());
            boolean hot2 = "热门赛事".equals(o2.getSort());
            if (hot1 || hot2) {
                // When either item is hot, hot1 true and hot2 false gives compare(false, true) =
                // -1, so o1 goes first; two hot items compare equal.
                return Boolean.compare(hot2, hot1);
            } else {
                return o1.getSort().compareTo(o2.getSort());
            }

        });
    }
}
