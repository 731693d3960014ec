/*
 * Shows a match list as a RecyclerView: one header row at position 0, then one row for each
 * finished match. The data comes from the parent RecordFragment's MatchListResponse. It is read
 * once when the view is created and again on each MatchListLoadedEvent, which the fragment
 * receives because it stays registered on the EventBus from onCreate to onDestroy. The header row
 * hosts a MatchInfoFragment, which gets the check-in count, the check-in logo and the sorted
 * starting matches. Row clicks are forwarded to the parent fragment.
 */
package com.rennorex.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennorex.adapter.OnItemClickListener;
import com.rennorex.entity.Match;
import com.rennorex.eventbus.EventBus;
import com.rennorex.eventbus.event.MatchListLoadedEvent;
import com.rennorex.footapp.R;
import com.rennorex.network.response.MatchListResponse;
import com.rennorex.util.DateUtil;
import com.rennorex.view.MaskedImageView;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatchListFragment extends ListFragment<MatchListFragment.MatchAdapter> {

  /**
   * Receives row clicks. It is set from the parent RecordFragment in onViewCreated and is null
   * until then, in which case clicks are ignored.
   */
  private OnItemClickListener mOnItemClickListener;
  private MatchInfoFragment mMatchInfoFragment;
  public RecordFragment parentFragment;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration pairs with unregister in onDestroy, so events arrive for the fragment's whole
    // lifetime, including while its view is destroyed.
    EventBus.INSTANCE.register(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The parent must be a RecordFragment or this cast throws ClassCastException. The parent's
    // current response fills the list at once, so data loaded before this view existed still
    // shows.
    RecordFragment parent = ((RecordFragment) getParentFragment());
    setOnItemClickListener(parent);
    getAdapter().setMatchListResponse(parent.getMatchListResponse());
    parentFragment = (RecordFragment) getParentFragment();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.INSTANCE.unregister(this);
  }

  /**
   * The outer fragment is passed in so the adapter can reach its click listener and its
   * header-fragment slot.
   */
  @Override protected MatchAdapter onCreateAdapter(Bundle savedInstanceState) {
    return new MatchAdapter(this);
  }

  /**
   * The response is re-read from the parent rather than from the event, and this depends on
   * parentFragment having been assigned in onViewCreated.
   */
  @Subscribe public void onMatchListLoaded(MatchListLoadedEvent event) {
    getAdapter().setMatchListResponse(parentFragment.getMatchListResponse());

  }

  public static class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
      super(itemView);
    }
  }

  public static class MatchHolder extends BaseHolder {
    public TextView dateView;
    public TextView scoreView;
    public TextView leftNameView;
    public TextView rightNameView;
    public MaskedImageView leftImageView;
    public MaskedImageView rightImageView;

    public MatchHolder(View itemView) {
      super(itemView);
      dateView = (TextView) itemView.findViewById(R.id.txt_match_record_item_date);
      scoreView = (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_score);
      leftNameView = (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_left_name);
      rightNameView =
          (TextView) itemView.findViewById(R.id.txt_match_record_item_contrast_right_name);
      leftImageView =
          (MaskedImageView) itemView.findViewById(R.id.btn_match_record_item_contrast_left);
      rightImageView =
          (MaskedImageView) itemView.findViewById(R.id.btn_match_record_item_contrast_right);
    }
  }

  /**
   * Starting matches and check-in data appear only inside the header row. Each other row shows one
   * finished match.
   */
  public class MatchAdapter extends RecyclerView.Adapter<BaseHolder> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Both lists start empty, so getItemCount and the header binding work before any response
     * arrives.
     */
    private List<Match> mFinishedMatches = Collections.emptyList();
    private List<Match> mStartingMatched = Collections.emptyList();

    private int mCheckingCount;
    private String mCheckinLogo;

    private MatchListFragment mFragment;

    public MatchAdapter(MatchListFragment fragment) {
      mFragment = fragment;
    }

    /**
     * A null response keeps the previous data, but the list is still re-sorted and every row is
     * redrawn.
     */
    public void setMatchListResponse(MatchListResponse response) {
      if (response != null) {
        mFinishedMatches = response.getFinishedMatches();
        mStartingMatched = response.getStartingMatches();
        mCheckingCount = response.checkinCount;
        mCheckinLogo=response.checkinlogo;
      }
      // Status 1 sorts first, then status 0, each ordered by ascending startTime. All other
      // statuses sort last and compare equal to each other. For example, [0@10:00, 1@12:00, 1@09:00] becomes
      // [1@09:00, 1@12:00, 0@10:00]. The sort changes the list held from the response in place.
      Collections.sort(mStartingMatched, new Comparator<Match>() {
        @Override public int compare(Match lhs, Match rhs) {
          if (lhs.matchStatus == 0 && rhs.matchStatus == 0) {
            return lhs.startTime.compareTo(rhs.startTime);
          }
          if (lhs.matchStatus == 1 && rhs.matchStatus == 1) {
            return lhs.startTime.compareTo(rhs.startTime);
          }
          if (lhs.matchStatus == 1) {
            return -1;
          }
          if (rhs.matchStatus == 1) {
            return 1;
          }
          if (lhs.matchStatus == 0) {
            return -1;
          }
          if (rhs.matchStatus == 0) {
            return 1;
          }
          return 0;
        }
      });
      notifyDataSetChanged();
    }

    @Override public int getItemViewType(int position) {
      // isHeaderEnabled always returns true, so position 0 is always the header and every other
      // position is a match row.
      if (isHeaderEnabled() && position == 0) {
        return VIEW_TYPE_HEADER;
      }
      return VIEW_TYPE_ITEM;
    }

    @Override public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());

      final BaseHolder holder;
      if (viewType == VIEW_TYPE_HEADER) {
        View view = inflater.inflate(R.layout.match_list_header, parent, false);
        HeaderHolder headerHolder = new HeaderHolder(view);
        // The parent's "start" argument, when present, becomes the header view's tag before the
        // view is handed to MatchInfoFragment.
        Bundle bundle = parentFragment.getArguments();
        if (bundle != null) {
          String tag = bundle.getString("start");
          view.setTag(tag);
        }
        headerHolder.mMatchInfoFragment = new MatchInfoFragment(parentFragment.getActivity(), view);
        // The header's MatchInfoFragment is also stored on the outer fragment, and each new header
        // holder replaces the previous one there.
        mFragment.mMatchInfoFragment = headerHolder.mMatchInfoFragment;
        holder = headerHolder;
      } else if (VIEW_TYPE_ITEM == viewType) {
        View view = inflater.inflate(R.layout.match_list_item, parent, false);
        holder = new MatchHolder(view);
      } else {
        throw new IllegalArgumentException("invalid view tpe " + viewType);
      }
      return holder;
    }

    @Override public void onBindViewHolder(BaseHolder baseHolder, final int position) {
      int viewType = getItemViewType(position);
      if (VIEW_TYPE_ITEM == viewType) {
        MatchHolder matchHolder = (MatchHolder) baseHolder;
        Match match;
        // Subtracting one skips the header row, so adapter position 3 maps to mFinishedMatches
        // index 2.
        if (isHeaderEnabled()) {
          match = mFinishedMatches.get(position - 1);
        } else {
          match = mFinishedMatches.get(position);
        }
        matchHolder.dateView.setText(DateUtil.getFormat(match.startTime));
        // goals is shown before loses, so goals 2 and loses 1 display as "2:1".
        matchHolder.scoreView.setText(String.format("%d:%d", match.goals, match.loses));
        matchHolder.leftNameView.setText(match.homeName);
        matchHolder.rightNameView.setText(match.awayName);

        Context context = matchHolder.dateView.getContext();
        Picasso picasso = Picasso.with(context);

        // The default logo is set before any load so that a recycled row never keeps the previous
        // match's logo. An empty or null awayLogo leaves the default in place.
        matchHolder.rightImageView.setImageResource(R.drawable.new_team_default_logo_mini);
        if (!TextUtils.isEmpty(match.awayLogo)) {
          picasso.load(Uri.parse(match.awayLogo))
              .placeholder(R.drawable.new_team_default_logo_mini)
              .into(matchHolder.rightImageView);
        }
        matchHolder.leftImageView.setImageResource(R.drawable.new_team_default_logo_mini);
        // The left side shows logo, next to homeName, matching the home/away order of the name
        // views.
        if (!TextUtils.isEmpty(match.logo)) {
          picasso.load(Uri.parse(match.logo))
              .placeholder(R.drawable.new_team_default_logo_mini)
              .into(matchHolder.leftImageView);
        }

        matchHolder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (mFragment.mOnItemClickListener != null) {
              // The adapter position is reported with the header counted, so the first finished
              // match is reported as 1.
              mFragment.mOnItemClickListener.onItemClick(position);
            }
          }
        });
      } else if (VIEW_TYPE_HEADER == viewType) {
        HeaderHolder headerHolder = (HeaderHolder) baseHolder;
        // The header is rebound on each notifyDataSetChanged, so it receives the latest check-in
        // count, logo and sorted starting matches.
        headerHolder.mMatchInfoFragment.setCheckingCount(mCheckingCount);
        headerHolder.mMatchInfoFragment.setCheckinLogo(mCheckinLogo);
        headerHolder.mMatchInfoFragment.setStartingMatches(mStartingMatched);

      }
    }

    private boolean isHeaderEnabled() {
      return true;
    }

    @Override public int getItemCount() {
      // An empty finished list still yields one row, the header, and 5 finished matches give 6
      // rows.
      return isHeaderEnabled() ? mFinishedMatches.size() + 1 : mFinishedMatches.size();
    }
  }

  public static class HeaderHolder extends BaseHolder {
    public MatchInfoFragment mMatchInfoFragment;

    public HeaderHolder(View itemView) {
      super(itemView);
    }
  }
}
