/*
 * Maps Android layout resource ids to data-binding classes for this module's 38 layouts, and maps
 * layout tag strings back to resource ids. The class first turns a layout resource id into a dense
 * local id from 1 to 38 through a static table. It then checks the root view's tag against the
 * expected string before building the matching binding class. Two nested holder classes keep the
 * reverse lookups: tag to layout id, and binding-variable id to name. One more mapper, from the
 * androidx base adapters library, is reported as a dependency so its layouts can be resolved too.
 */
package com.garlatia.toutiao;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlatia.toutiao.databinding.ActivityBindAlipayNumberBindingImpl;
import com.garlatia.toutiao.databinding.ActivityCoinBindingImpl;
import com.garlatia.toutiao.databinding.ActivityContributeBindingImpl;
import com.garlatia.toutiao.databinding.ActivityMainBindingImpl;
import com.garlatia.toutiao.databinding.ActivitySettingBindingImpl;
import com.garlatia.toutiao.databinding.ActivitySplashBindingImpl;
import com.garlatia.toutiao.databinding.ActivityVideoCollectionBindingImpl;
import com.garlatia.toutiao.databinding.ActivityVideoItemDeatilBindingImpl;
import com.garlatia.toutiao.databinding.ActivityWithdrawalsBindingImpl;
import com.garlatia.toutiao.databinding.ChildBannerRecycleviewBindingImpl;
import com.garlatia.toutiao.databinding.ChildBannerView1BindingImpl;
import com.garlatia.toutiao.databinding.ChildBannerViewBindingImpl;
import com.garlatia.toutiao.databinding.ContactFragmentBindingImpl;
import com.garlatia.toutiao.databinding.FragmentCheckInBindingImpl;
import com.garlatia.toutiao.databinding.FragmentDanceBindingImpl;
import com.garlatia.toutiao.databinding.FragmentHomeBindingImpl;
import com.garlatia.toutiao.databinding.FragmentNewestTaskBindingImpl;
import com.garlatia.toutiao.databinding.FragmentTinyVideoTabBindingImpl;
import com.garlatia.toutiao.databinding.FragmentUserBindingImpl;
import com.garlatia.toutiao.databinding.FragmentVideoDetailBindingImpl;
import com.garlatia.toutiao.databinding.GalleryActivityBindingImpl;
import com.garlatia.toutiao.databinding.GalleryAdViewBindingImpl;
import com.garlatia.toutiao.databinding.GalleryItemBindingImpl;
import com.garlatia.toutiao.databinding.GalleryRecommendBindingImpl;
import com.garlatia.toutiao.databinding.GalleryRecommendViewBindingImpl;
import com.garlatia.toutiao.databinding.HomeHeaderBindingImpl;
import com.garlatia.toutiao.databinding.LayoutCommonCommentBindingImpl;
import com.garlatia.toutiao.databinding.LayoutContentTitleBindingImpl;
import com.garlatia.toutiao.databinding.LayoutNavigationBindingImpl;
import com.garlatia.toutiao.databinding.LayoutSeachBindingImpl;
import com.garlatia.toutiao.databinding.LayoutTabMenuBindingImpl;
import com.garlatia.toutiao.databinding.ListitemHotTitleBindingImpl;
import com.garlatia.toutiao.databinding.ListitemRedPacketBindingImpl;
import com.garlatia.toutiao.databinding.ListitemShortVideoBindingImpl;
import com.garlatia.toutiao.databinding.LoginActivityBindingImpl;
import com.garlatia.toutiao.databinding.TimerLayoutBindingImpl;
import com.garlatia.toutiao.databinding.TimerViewBindingImpl;
import com.garlatia.toutiao.databinding.TinyVideoActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 38 layouts appears in three places that must agree: the constant and lookup-table
 * entry, the switch case with its tag string, and the tag entry in InnerLayoutIdLookup. Adding or
 * renaming a layout means editing all three, or lookups in one direction will fail while the other
 * still works.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is reserved
   * to mean "not one of this module's layouts"; a constant of 0 would make that layout look
   * unknown.
   */
  private static final int LAYOUT_ACTIVITYBINDALIPAYNUMBER = 1;

  private static final int LAYOUT_ACTIVITYCOIN = 2;

  private static final int LAYOUT_ACTIVITYCONTRIBUTE = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYVIDEOCOLLECTION = 7;

  private static final int LAYOUT_ACTIVITYVIDEOITEMDEATIL = 8;

  private static final int LAYOUT_ACTIVITYWITHDRAWALS = 9;

  private static final int LAYOUT_CHILDBANNERRECYCLEVIEW = 10;

  private static final int LAYOUT_CHILDBANNERVIEW = 11;

  /**
   * Numbering follows the alphabetical order of the layout file names, so child_banner_view sorts
   * before child_banner_view1 and gets 11 while child_banner_view1 gets 12.
   */
  private static final int LAYOUT_CHILDBANNERVIEW1 = 12;

  private static final int LAYOUT_CONTACTFRAGMENT = 13;

  private static final int LAYOUT_FRAGMENTCHECKIN = 14;

  private static final int LAYOUT_FRAGMENTDANCE = 15;

  private static final int LAYOUT_FRAGMENTHOME = 16;

  private static final int LAYOUT_FRAGMENTNEWESTTASK = 17;

  private static final int LAYOUT_FRAGMENTTINYVIDEOTAB = 18;

  private static final int LAYOUT_FRAGMENTUSER = 19;

  private static final int LAYOUT_FRAGMENTVIDEODETAIL = 20;

  private static final int LAYOUT_GALLERYACTIVITY = 21;

  private static final int LAYOUT_GALLERYADVIEW = 22;

  private static final int LAYOUT_GALLERYITEM = 23;

  private static final int LAYOUT_GALLERYRECOMMEND = 24;

  private static final int LAYOUT_GALLERYRECOMMENDVIEW = 25;

  private static final int LAYOUT_HOMEHEADER = 26;

  private static final int LAYOUT_LAYOUTCOMMONCOMMENT = 27;

  private static final int LAYOUT_LAYOUTCONTENTTITLE = 28;

  private static final int LAYOUT_LAYOUTNAVIGATION = 29;

  private static final int LAYOUT_LAYOUTSEACH = 30;

  private static final int LAYOUT_LAYOUTTABMENU = 31;

  private static final int LAYOUT_LISTITEMHOTTITLE = 32;

  private static final int LAYOUT_LISTITEMREDPACKET = 33;

  private static final int LAYOUT_LISTITEMSHORTVIDEO = 34;

  private static final int LAYOUT_LOGINACTIVITY = 35;

  private static final int LAYOUT_TIMERLAYOUT = 36;

  private static final int LAYOUT_TIMERVIEW = 37;

  /**
   * This is the highest local id, 38, which equals the number of layouts and the initial capacity
   * used for both lookup tables.
   */
  private static final int LAYOUT_TINYVIDEOACTIVITY = 38;

  /**
   * Keys are R.layout resource ids and values are the dense local ids above; the switch in
   * getDataBinder works on the dense values, not on resource ids.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // The static initializer fills the table when the class is initialized, so every entry exists
    // before any override can be called on an instance.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_alipay_number, LAYOUT_ACTIVITYBINDALIPAYNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coin, LAYOUT_ACTIVITYCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contribute, LAYOUT_ACTIVITYCONTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_collection, LAYOUT_ACTIVITYVIDEOCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_item_deatil, LAYOUT_ACTIVITYVIDEOITEMDEATIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdrawals, LAYOUT_ACTIVITYWITHDRAWALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.child_banner_recycleview, LAYOUT_CHILDBANNERRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.child_banner_view, LAYOUT_CHILDBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.child_banner_view1, LAYOUT_CHILDBANNERVIEW1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_fragment, LAYOUT_CONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_in, LAYOUT_FRAGMENTCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dance, LAYOUT_FRAGMENTDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newest_task, LAYOUT_FRAGMENTNEWESTTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tiny_video_tab, LAYOUT_FRAGMENTTINYVIDEOTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_detail, LAYOUT_FRAGMENTVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_activity, LAYOUT_GALLERYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_ad_view, LAYOUT_GALLERYADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_item, LAYOUT_GALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recommend, LAYOUT_GALLERYRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_recommend_view, LAYOUT_GALLERYRECOMMENDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_header, LAYOUT_HOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_comment, LAYOUT_LAYOUTCOMMONCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_content_title, LAYOUT_LAYOUTCONTENTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navigation, LAYOUT_LAYOUTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_seach, LAYOUT_LAYOUTSEACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tab_menu, LAYOUT_LAYOUTTABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_hot_title, LAYOUT_LISTITEMHOTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_red_packet, LAYOUT_LISTITEMREDPACKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_short_video, LAYOUT_LISTITEMSHORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_layout, LAYOUT_TIMERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.timer_view, LAYOUT_TIMERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tiny_video_activity, LAYOUT_TINYVIDEOACTIVITY);
  }

  /**
   * Returns null only when the layout id is not in the table; for a known layout it either returns
   * a new binding or throws, so a caller never gets null for one of these 38 layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_home is found and yields 16, which selects the
    // FragmentHomeBindingImpl case; a layout id from another module is absent, get returns 0, the
    // if is skipped and the method falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag tells which layout the view tree was inflated from, so it is read only
      // after the layout is confirmed to belong here; unknown layouts never reach the tag check.
      final Object tag = view.getTag();
      // A null tag on a known layout is treated as a broken inflation and fails hard with
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: compare the tag with the string "layout/" plus the
      // layout name plus "_0", build the binding if it matches, and otherwise throw
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDALIPAYNUMBER: {
          // equals is called on the string literal, so a tag that is not a String yields false and
          // ends in the IllegalArgumentException below rather than a ClassCastException.
          if ("layout/activity_bind_alipay_number_0".equals(tag)) {
            // The binding is built from the component and the already inflated view; this method
            // does not inflate anything itself.
            return new ActivityBindAlipayNumberBindingImpl(component, view);
          }
          // The message includes the received tag through string concatenation, so the actual
          // value appears in the exception text, which helps tell a wrong layout from a stale tag.
          throw new IllegalArgumentException("The tag for activity_bind_alipay_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOIN: {
          if ("layout/activity_coin_0".equals(tag)) {
            return new ActivityCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTRIBUTE: {
          if ("layout/activity_contribute_0".equals(tag)) {
            return new ActivityContributeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_contribute is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCOLLECTION: {
          if ("layout/activity_video_collection_0".equals(tag)) {
            return new ActivityVideoCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOITEMDEATIL: {
          if ("layout/activity_video_item_deatil_0".equals(tag)) {
            return new ActivityVideoItemDeatilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_item_deatil is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWITHDRAWALS: {
          if ("layout/activity_withdrawals_0".equals(tag)) {
            return new ActivityWithdrawalsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdrawals is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDBANNERRECYCLEVIEW: {
          if ("layout/child_banner_recycleview_0".equals(tag)) {
            return new ChildBannerRecycleviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_banner_recycleview is invalid. Received: " + tag);
        }
        // child_banner_view and child_banner_view1 are distinct layouts with separate tags, so the
        // "_0" suffix follows the full name, giving "child_banner_view_0" here and
        // "child_banner_view1_0" in the next case.
        case  LAYOUT_CHILDBANNERVIEW: {
          if ("layout/child_banner_view_0".equals(tag)) {
            return new ChildBannerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDBANNERVIEW1: {
          if ("layout/child_banner_view1_0".equals(tag)) {
            return new ChildBannerView1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_banner_view1 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTFRAGMENT: {
          if ("layout/contact_fragment_0".equals(tag)) {
            return new ContactFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKIN: {
          if ("layout/fragment_check_in_0".equals(tag)) {
            return new FragmentCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDANCE: {
          if ("layout/fragment_dance_0".equals(tag)) {
            return new FragmentDanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWESTTASK: {
          if ("layout/fragment_newest_task_0".equals(tag)) {
            return new FragmentNewestTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newest_task is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTINYVIDEOTAB: {
          if ("layout/fragment_tiny_video_tab_0".equals(tag)) {
            return new FragmentTinyVideoTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tiny_video_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEODETAIL: {
          if ("layout/fragment_video_detail_0".equals(tag)) {
            return new FragmentVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYACTIVITY: {
          if ("layout/gallery_activity_0".equals(tag)) {
            return new GalleryActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYADVIEW: {
          if ("layout/gallery_ad_view_0".equals(tag)) {
            return new GalleryAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYITEM: {
          if ("layout/gallery_item_0".equals(tag)) {
            return new GalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECOMMEND: {
          if ("layout/gallery_recommend_0".equals(tag)) {
            return new GalleryRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_GALLERYRECOMMENDVIEW: {
          if ("layout/gallery_recommend_view_0".equals(tag)) {
            return new GalleryRecommendViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_recommend_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEHEADER: {
          if ("layout/home_header_0".equals(tag)) {
            return new HomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONCOMMENT: {
          if ("layout/layout_common_comment_0".equals(tag)) {
            return new LayoutCommonCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTENTTITLE: {
          if ("layout/layout_content_title_0".equals(tag)) {
            return new LayoutContentTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_content_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAVIGATION: {
          if ("layout/layout_navigation_0".equals(tag)) {
            return new LayoutNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_navigation is invalid. Received: " + tag);
        }
        // The tag string must match the layout file name exactly as spelled, so it uses
        // layout_seach here, the same spelling as in InnerLayoutIdLookup.
        case  LAYOUT_LAYOUTSEACH: {
          if ("layout/layout_seach_0".equals(tag)) {
            return new LayoutSeachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_seach is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTABMENU: {
          if ("layout/layout_tab_menu_0".equals(tag)) {
            return new LayoutTabMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tab_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHOTTITLE: {
          if ("layout/listitem_hot_title_0".equals(tag)) {
            return new ListitemHotTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_hot_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREDPACKET: {
          if ("layout/listitem_red_packet_0".equals(tag)) {
            return new ListitemRedPacketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_red_packet is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHORTVIDEO: {
          if ("layout/listitem_short_video_0".equals(tag)) {
            return new ListitemShortVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_short_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMERLAYOUT: {
          if ("layout/timer_layout_0".equals(tag)) {
            return new TimerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMERVIEW: {
          if ("layout/timer_view_0".equals(tag)) {
            return new TimerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for timer_view is invalid. Received: " + tag);
        }
        // There is no default case: a local id with no case here would skip the switch and return
        // null, which is why each table entry needs a matching case.
        case  LAYOUT_TINYVIDEOACTIVITY: {
          if ("layout/tiny_video_activity_0".equals(tag)) {
            return new TinyVideoActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tiny_video_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; null means this mapper
    // has no binding for that layout.
    return null;
  }

  /**
   * The multi-root overload never returns a binding: for a known layout it only checks that the
   * first view has a tag, then returns null, because no layout here has a multi-root binding case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard runs before views[0] is read, so a null or empty array returns null instead of
    // throwing an index or null-pointer error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; tags on any other views in the array are not looked
      // at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both paths end here with null; the only other result is the RuntimeException for an untagged
    // first view.
    return null;
  }

  /**
   * Reverse of the switch above: it maps a tag string to its R.layout id. Example:
   * "layout/fragment_home_0" returns R.layout.fragment_home.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup, so callers get the same not-found value as
    // for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys here is the first use of InnerLayoutIdLookup, which triggers its static
    // initializer, so the map is built on the first tag lookup rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when present; a missing tag gives null from the map and becomes
    // 0, which no real layout resource id uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name for messages. Only id 0 is registered, as "_all", so
   * every other id returns null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like getLayoutId, the first call initializes InnerBrLookup through its static field.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on every call holding a single fresh instance of the androidx base adapters
   * mapper, so layouts and ids from that library can be resolved next to this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for binding-variable names; being a nested static class, its table is filled only
   * when sKeys is first accessed.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity is 2 though only one entry is put, so the array has room for one more
     * id without growing.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the only entry and is named "_all"; this module defines no further binding
      // variables in this table.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId; its keys are the same strings the switch
   * in getDataBinder compares, and its values are the resource ids used as keys in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 38 matches the number of layouts; with the HashMap default load factor the
     * table may still resize while these 38 keys are inserted, which only costs time, not
     * correctness.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key here must be identical to the string checked in the matching switch case; a
      // mismatch makes getLayoutId return 0 for a tag that getDataBinder accepts, or the other way
      // round.
      sKeys.put("layout/activity_bind_alipay_number_0", R.layout.activity_bind_alipay_number);
      sKeys.put("layout/activity_coin_0", R.layout.activity_coin);
      sKeys.put("layout/activity_contribute_0", R.layout.activity_contribute);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_video_collection_0", R.layout.activity_video_collection);
      sKeys.put("layout/activity_video_item_deatil_0", R.layout.activity_video_item_deatil);
      sKeys.put("layout/activity_withdrawals_0", R.layout.activity_withdrawals);
      sKeys.put("layout/child_banner_recycleview_0", R.layout.child_banner_recycleview);
      sKeys.put("layout/child_banner_view_0", R.layout.child_banner_view);
      // The two banner-view layouts differ only by the trailing 1 in the name, so these keys must
      // stay separate; mixing them would map one layout's tag to the other's resource id.
      sKeys.put("layout/child_banner_view1_0", R.layout.child_banner_view1);
      sKeys.put("layout/contact_fragment_0", R.layout.contact_fragment);
      sKeys.put("layout/fragment_check_in_0", R.layout.fragment_check_in);
      sKeys.put("layout/fragment_dance_0", R.layout.fragment_dance);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_newest_task_0", R.layout.fragment_newest_task);
      sKeys.put("layout/fragment_tiny_video_tab_0", R.layout.fragment_tiny_video_tab);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/fragment_video_detail_0", R.layout.fragment_video_detail);
      sKeys.put("layout/gallery_activity_0", R.layout.gallery_activity);
      sKeys.put("layout/gallery_ad_view_0", R.layout.gallery_ad_view);
      sKeys.put("layout/gallery_item_0", R.layout.gallery_item);
      sKeys.put("layout/gallery_recommend_0", R.layout.gallery_recommend);
      sKeys.put("layout/gallery_recommend_view_0", R.layout.gallery_recommend_view);
      sKeys.put("layout/home_header_0", R.layout.home_header);
      sKeys.put("layout/layout_common_comment_0", R.layout.layout_common_comment);
      sKeys.put("layout/layout_content_title_0", R.layout.layout_content_title);
      sKeys.put("layout/layout_navigation_0", R.layout.layout_navigation);
      // Spelled layout_seach to match the resource file name and the switch case; correcting the
      // spelling in one place alone would break the lookup.
      sKeys.put("layout/layout_seach_0", R.layout.layout_seach);
      sKeys.put("layout/layout_tab_menu_0", R.layout.layout_tab_menu);
      sKeys.put("layout/listitem_hot_title_0", R.layout.listitem_hot_title);
      sKeys.put("layout/listitem_red_packet_0", R.layout.listitem_red_packet);
      sKeys.put("layout/listitem_short_video_0", R.layout.listitem_short_video);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/timer_layout_0", R.layout.timer_layout);
      sKeys.put("layout/timer_view_0", R.layout.timer_view);
      // Last of the 38 entries, in the same alphabetical order as the constants and the lookup
      // table, which makes it easier to check by eye that all three lists agree.
      sKeys.put("layout/tiny_video_activity_0", R.layout.tiny_video_activity);
    }
  }
}
