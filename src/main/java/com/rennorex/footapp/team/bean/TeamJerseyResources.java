/*
 * Builds three lookups from a colour name to a drawable id: plain jersey, checked jersey and
 * clothes. It does this by pairing colorNames with three parallel icon arrays.
 */
package com.rennorex.footapp.team.bean;

import android.util.ArrayMap;

import com.rennorex.footapp.R;

/**
 * 球衣颜色名称与图片资源的对应关系
 */
public class TeamJerseyResources {

  /**
   * 球衣选中状态的样式
   */
  public ArrayMap<String, Integer> checkedDrawables = new ArrayMap<>();
  /**
   * Keyed by the same colour strings as checkedDrawables, so a name found in one map is found in
   * all three.
   */
  public ArrayMap<String, Integer> jerseyDrawables = new ArrayMap<>();
  public ArrayMap<String, Integer> clothesDrawables = new ArrayMap<>();

  //所有颜色名称
  public String[] colorNames =
      new String[] { "白", "红", "玫瑰红", "蓝", "天蓝", "绿", "荧光绿", "黄", "橙", "紫", "黑", "粉" };


  /**
   * Order must match colorNames: index i of each icon array belongs to colour i. For example,
   * index 3 pairs the blue name with team_jersey_blue, team_jersey_blue_checked and clothes_blue.
   */
  public int[] jerseyIcons ={R.drawable.team_jersey_white,R.drawable.team_jersey_red,
      R.drawable.team_jersey_rosered, R.drawable.team_jersey_blue,R.drawable.team_jersey_skyblue,
      R.drawable.team_jersey_green,R.drawable.team_jersey_fluorescencegreen,R.drawable.team_jersey_yellow,
      R.drawable.team_jersey_orange,R.drawable.team_jersey_purple,R.drawable.team_jersey_black,
      R.drawable.team_jersey_pink
  };

  public int[] checkedIcons ={R.drawable.team_jersey_white_checked,R.drawable.team_jersey_red_checked,
      R.drawable.team_jeresy_rosered_checked,
      R.drawable.team_jersey_blue_checked,R.drawable.team_jersey_skyblue_checked,
      R.drawable.team_jersey_green_checked,R.drawable.team_jersey_fluorescencegreen_checked,
      R.drawable.team_jersey_yellow_checked,
      R.drawable.team_jersey_orange_checked,R.drawable.team_jersey_purple_checked,
      R.drawable.team_jersey_black_checked,
      R.drawable.team_jersey_pink_checked
  };

  public int[] clothesIcons = new int[]{R.drawable.clothes_white,R.drawable.clothes_red,
      R.drawable.clothes_roseo,R.drawable.clothes_blue,R.drawable.clothes_celeste,
      R.drawable.clothes_vertanis,R.drawable.clothes_green,R.drawable.clothes_yellow,R.drawable.clothes_orange,
      R.drawable.clothes_purple,R.drawable.clothes_black,R.drawable.clothes_pink};

  /**
   * Field initializers run before this body, so all four arrays are filled when initMaps reads
   * them.
   */
  public TeamJerseyResources(){
    initMaps();
  }

  public void initMaps(){
    // The loop bound comes from colorNames alone. Adding a colour without an icon in every array
    // throws ArrayIndexOutOfBoundsException, and a repeated name overwrites the earlier entry.
    for(int i=0;i<colorNames.length;i++){
      checkedDrawables.put(colorNames[i],checkedIcons[i]);
      jerseyDrawables.put(colorNames[i],jerseyIcons[i]);
      clothesDrawables.put(colorNames[i],clothesIcons[i]);
    }

  }


}
