package com.rennorex.footapp.matchdetails.fragment;

import android.app.Fragment;

/**
 * 比赛详情页三个标签页（阵容、赛况、相册）的基类
 */
public class MatchDetailsBaseFragment extends Fragment {
}
