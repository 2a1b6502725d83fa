/*
 * Static helpers, also callable from Java, that work on football match lists and selection lists.
 * One logs how many matches are not at level 1, and another collects the league ids of selections
 * into a set.
 */
package com.obdalio.gzj.gzj.home.ext

import com.obdalio.gzj.gzj.bean.FootBallListBase
import com.obdalio.gzj.gzj.bean.SelectionBase
import com.obdalio.gzj.gzj.tool.LogUtils

class MethodExt{

    companion object {
        @JvmStatic  fun filterHot(list: List<FootBallListBase>){
            val filter = list.filter {
                it.level==1
            }
            // Logs the total size and then the count of items whose level is not 1. For example,
            // 10 items with 3 at level 1 log "10 , 7".
            LogUtils.d("BallFilter","${list.size} , ${list.size-filter.size}")
        }
        @JvmStatic  fun parseSet(list: List<SelectionBase>): Set<Long>{
            // Duplicate league ids collapse in the hash set, so the result can be smaller than the
            // input, and order is not kept.
            return list.map {
                it.league_id
            }.toHashSet()
        }

        @JvmStatic  fun filterLeague(list: List<FootBallListBase>): Set<Long>{
            val filter = list.filter {
                it.level==1
            }
            return filter.map {
                it.league_id
            }.distinct().intersect(longArrayOf().toList())
        }
    }
}
