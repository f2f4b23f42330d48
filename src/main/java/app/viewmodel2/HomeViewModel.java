/*
 * Lazily builds and caches three lists: eight banner index values, eight icon resource ids, and 55
 * ItemInfo entries. Each entry holds a drawable, a title text and a second text from Strings. Each
 * getter builds its list only while its field is null; afterwards it returns the same instance.
 * Because this is a ViewModel, the lists last as long as it does, including across configuration
 * changes.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;

import com.dalnezo.aiart.R;

import app.session.ItemInfo;
import app.strings.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeViewModel extends ViewModel {
    public List<ItemInfo> items;
    public List<Integer> iconResIds;
    public List<Integer> bannerIndexes;

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws
     * UnsupportedOperationException. Every value is below 55, the size of getItems, so none runs
     * past that list if the values are used as its positions.
     */
    public List<Integer> getBannerIndexes(){
        if(bannerIndexes==null){
            bannerIndexes = Arrays.asList(0, 2,12,17,22, 28, 35, 49);
        }
        return bannerIndexes;
    }

    /**
     * Eight icons, matching the eight values of getBannerIndexes. Keep both lists the same length
     * when editing either one. This list is fixed-size too.
     */
    public List<Integer> getIconResIds(){
        if(iconResIds==null){
            iconResIds= Arrays.asList(R.drawable.yyriyiznyga,R.drawable.jkfbomsdnfk,R.drawable.xebmzdho,
                    R.drawable.hgazjhtndr,R.drawable.alqjofebxoi,R.drawable.lvtyfm,R.drawable.ycuiiyjb,R.drawable.meydz);
        }
        return iconResIds;
    }

    /**
     * Title text ids run from 20077 to 20131, one per entry and in order, which gives 55 entries.
     * Every second text id lies between 20013 and 20030, and several entries share one. Strings is
     * read only on this first call, so the cached entries keep the texts from that moment.
     */
    public List<ItemInfo> getItems(){
        if(items==null){
            items=new ArrayList<>();

            // Index 0. The blank lines split the list into runs starting at indexes 1, 13, 28 and
            // 47. Inserting or removing an entry shifts every later index, which changes what any
            // position-based value, such as those in getBannerIndexes, lands on.
            items.add(new ItemInfo(R.drawable.rsbzkidg, Strings.getText(20077), Strings.getText(20013)));

            // Indexes 1 to 12; index 2, one of the banner values, is the next entry.
            items.add(new ItemInfo(R.drawable.nzipi, Strings.getText(20078), Strings.getText(20013)));
            items.add(new ItemInfo(R.drawable.ybkidbeua, Strings.getText(20079), Strings.getText(20014)));
            items.add(new ItemInfo(R.drawable.onmsalbfvib, Strings.getText(20080), Strings.getText(20027)));
            items.add(new ItemInfo(R.drawable.evexwgwzq, Strings.getText(20081), Strings.getText(20017)));
            items.add(new ItemInfo(R.drawable.pznzovrh, Strings.getText(20082), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.jgftziyrs, Strings.getText(20083), Strings.getText(20019)));
            items.add(new ItemInfo(R.drawable.ccjephgi, Strings.getText(20084), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.mgaycarie, Strings.getText(20085), Strings.getText(20025)));
            items.add(new ItemInfo(R.drawable.ydfhs, Strings.getText(20086), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.jnfgzl, Strings.getText(20087), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.oiimajpqcm, Strings.getText(20088), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.scikozdo, Strings.getText(20089), Strings.getText(20028)));

            // Indexes 13 to 27; banner values 17 and 22 fall in this run.
            items.add(new ItemInfo(R.drawable.ejpobla, Strings.getText(20090), Strings.getText(20018)));
            items.add(new ItemInfo(R.drawable.glujrcss, Strings.getText(20091), Strings.getText(20018)));
            items.add(new ItemInfo(R.drawable.peekgw, Strings.getText(20092), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.jbaikb, Strings.getText(20093), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.ydyrsst, Strings.getText(20094), Strings.getText(20027)));
            items.add(new ItemInfo(R.drawable.wgzputrvtp, Strings.getText(20095), Strings.getText(20027)));
            items.add(new ItemInfo(R.drawable.hmjzdjr, Strings.getText(20096), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.qsksg, Strings.getText(20097), Strings.getText(20027)));
            items.add(new ItemInfo(R.drawable.zpmsehvxm, Strings.getText(20098), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.hhxpqqxwux, Strings.getText(20099), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.lzmlshpg, Strings.getText(20100), Strings.getText(20028)));
            items.add(new ItemInfo(R.drawable.auxnoaji, Strings.getText(20101), Strings.getText(20021)));
            items.add(new ItemInfo(R.drawable.fpnhalyxv, Strings.getText(20102), Strings.getText(20021)));
            items.add(new ItemInfo(R.drawable.pxsbin, Strings.getText(20103), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.liryn, Strings.getText(20104), Strings.getText(20022)));


            // Indexes 28 to 46; banner values 28 and 35 fall in this run.
            items.add(new ItemInfo(R.drawable.hgtrg, Strings.getText(20105), Strings.getText(20021)));
            items.add(new ItemInfo(R.drawable.zxqdudiyvc, Strings.getText(20106), Strings.getText(20023)));
            items.add(new ItemInfo(R.drawable.ggfhexqg, Strings.getText(20107), Strings.getText(20013)));
            items.add(new ItemInfo(R.drawable.lppurh, Strings.getText(20108), Strings.getText(20017)));
            items.add(new ItemInfo(R.drawable.wyrcbemva, Strings.getText(20109), Strings.getText(20021)));
            items.add(new ItemInfo(R.drawable.pcqwmal, Strings.getText(20110), Strings.getText(20026)));
            items.add(new ItemInfo(R.drawable.mdhjfh, Strings.getText(20111), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.xudrvowt, Strings.getText(20112), Strings.getText(20022)));
            items.add(new ItemInfo(R.drawable.wpbdfvpdao, Strings.getText(20113), Strings.getText(20028)));
            items.add(new ItemInfo(R.drawable.prbmtjw, Strings.getText(20114), Strings.getText(20017)));
            items.add(new ItemInfo(R.drawable.hdbzn, Strings.getText(20115), Strings.getText(20013)));
            items.add(new ItemInfo(R.drawable.rnluf, Strings.getText(20116), Strings.getText(20017)));
            items.add(new ItemInfo(R.drawable.ddtfo, Strings.getText(20117), Strings.getText(20013)));
            items.add(new ItemInfo(R.drawable.vphad, Strings.getText(20118), Strings.getText(20027)));
            items.add(new ItemInfo(R.drawable.esiysjqavb, Strings.getText(20119), Strings.getText(20013)));
            items.add(new ItemInfo(R.drawable.njsaacgmoht, Strings.getText(20120), Strings.getText(20020)));
            items.add(new ItemInfo(R.drawable.wnujoj, Strings.getText(20121), Strings.getText(20025)));
            items.add(new ItemInfo(R.drawable.mmdfbspv, Strings.getText(20122), Strings.getText(20021)));
            items.add(new ItemInfo(R.drawable.rhcmrrtrm, Strings.getText(20123), Strings.getText(20028)));

            // Indexes 47 to 54; banner value 49 is the third entry here, and the run ends at the
            // last index, 54.
            items.add(new ItemInfo(R.drawable.umytvhccos, Strings.getText(20124), Strings.getText(20017)));
            items.add(new ItemInfo(R.drawable.ecijcytjd, Strings.getText(20125), Strings.getText(20025)));
            items.add(new ItemInfo(R.drawable.jmbwfewwqzc, Strings.getText(20126), Strings.getText(20019)));
            items.add(new ItemInfo(R.drawable.acmhevg, Strings.getText(20127), Strings.getText(20015)));
            items.add(new ItemInfo(R.drawable.lvcarmqlqzw, Strings.getText(20128), Strings.getText(20024)));
            items.add(new ItemInfo(R.drawable.rzblcvdj, Strings.getText(20129), Strings.getText(20016)));
            items.add(new ItemInfo(R.drawable.vgmszclngw, Strings.getText(20130), Strings.getText(20029)));
            items.add(new ItemInfo(R.drawable.vnnqhbagra, Strings.getText(20131), Strings.getText(20030)));

        }
        return items;
    }

}
