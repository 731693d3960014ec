/*
 * Binds the edit-team screen's layout views to the fields of an EditTeamIntroActivity by resource
 * id, and clears those fields again. bind looks up each view in a fixed sequence through the given
 * Finder and casts it to the field's type. It gives every clickable view a debounced listener that
 * forwards to the activity's single onClick(View). unbind drops the same field references. The
 * activity calls bind from onCreate with Finder.ACTIVITY, passing itself as both target and
 * source.
 */
package com.rennorex.footapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennorex.view.MaskedImageView;
import com.rennorex.view.MyGridView;
import com.rennorex.view.ToggleButton;

public class EditTeamIntroActivity$$ViewBinder<T extends EditTeamIntroActivity> implements ViewBinder<T> {
    /**
     * Every lookup reuses the one local view, so each listener must be attached before the next
     * lookup reassigns it.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only in the error text. Butter Knife's findRequiredView
        // throws instead of returning null when the id is absent from the layout, so binding stops
        // at the first missing view.
        view = finder.findRequiredView(source, R.id.btn_team_intro_edit_header_left, "field 'btn_team_intro_edit_header_left' and method 'onClick'");
        // castView casts to the declared field type. A layout view of another class fails here
        // with an error built from the same description.
        target.btn_team_intro_edit_header_left = finder.castView(view, R.id.btn_team_intro_edit_header_left, "field 'btn_team_intro_edit_header_left'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            // All clickable views share the activity's onClick, which dispatches on the view id. A
            // listener added here needs a matching case there to do anything.
            target.onClick(p0);
          }
        });
        // Only ids whose description names method 'onClick' get a listener. This header title is
        // bound as a plain field.
        view = finder.findRequiredView(source, R.id.txt_team_intro_edit_header_center, "field 'txt_team_intro_edit_header_center'");
        target.txt_team_intro_edit_header_center = finder.castView(view, R.id.txt_team_intro_edit_header_center, "field 'txt_team_intro_edit_header_center'");
        view = finder.findRequiredView(source, R.id.txt_team_intro_edit_header_right, "field 'txt_team_intro_edit_header_right' and method 'onClick'");
        target.txt_team_intro_edit_header_right = finder.castView(view, R.id.txt_team_intro_edit_header_right, "field 'txt_team_intro_edit_header_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // The avatar image and the tv_click label below both forward to onClick, which treats them
        // as one action.
        view = finder.findRequiredView(source, R.id.iv_create_info_team_icon, "field 'iv_create_info_team_icon' and method 'onClick'");
        target.iv_create_info_team_icon = finder.castView(view, R.id.iv_create_info_team_icon, "field 'iv_create_info_team_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_click, "field 'tv_click' and method 'onClick'");
        target.tv_click = finder.castView(view, R.id.tv_click, "field 'tv_click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // These three text fields get no listener here. The date and area fields are filled from
        // pickers opened by the row views bound further down.
        view = finder.findRequiredView(source, R.id.etxt_create_team_info_name_value, "field 'etxt_create_team_info_name_value'");
        target.etxt_create_team_info_name_value = finder.castView(view, R.id.etxt_create_team_info_name_value, "field 'etxt_create_team_info_name_value'");
        view = finder.findRequiredView(source, R.id.etxt_create_team_info_date_value, "field 'etxt_create_team_info_date_value'");
        target.etxt_create_team_info_date_value = finder.castView(view, R.id.etxt_create_team_info_date_value, "field 'etxt_create_team_info_date_value'");
        view = finder.findRequiredView(source, R.id.et_team_area_value, "field 'et_team_area_value'");
        target.et_team_area_value = finder.castView(view, R.id.et_team_area_value, "field 'et_team_area_value'");
        // Tapping the whole date row, not the text field, is what opens the date picker.
        view = finder.findRequiredView(source, R.id.rel_create_team_info_date, "field 'rel_create_team_info_date' and method 'onClick'");
        target.rel_create_team_info_date = finder.castView(view, R.id.rel_create_team_info_date, "field 'rel_create_team_info_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.rel_create_team_arae, "field 'rel_create_team_arae' and method 'onClick'");
        target.rel_create_team_arae = finder.castView(view, R.id.rel_create_team_arae, "field 'rel_create_team_arae'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // Only the second and third ground rows are bound as containers, because their visibility
        // is toggled. The first ground row always stays in place.
        view = finder.findRequiredView(source, R.id.rl_common_site2, "field 'rl_common_site2'");
        target.rl_common_site2 = finder.castView(view, R.id.rl_common_site2, "field 'rl_common_site2'");
        view = finder.findRequiredView(source, R.id.rl_common_site3, "field 'rl_common_site3'");
        target.rl_common_site3 = finder.castView(view, R.id.rl_common_site3, "field 'rl_common_site3'");
        view = finder.findRequiredView(source, R.id.et_common_site1, "field 'et_common_site1'");
        target.et_common_site1 = finder.castView(view, R.id.et_common_site1, "field 'et_common_site1'");
        view = finder.findRequiredView(source, R.id.et_common_site2, "field 'et_common_site2'");
        target.et_common_site2 = finder.castView(view, R.id.et_common_site2, "field 'et_common_site2'");
        view = finder.findRequiredView(source, R.id.et_common_site3, "field 'et_common_site3'");
        target.et_common_site3 = finder.castView(view, R.id.et_common_site3, "field 'et_common_site3'");
        // In the activity, plus1 and delect1 show and hide row 2, while plus2 and delect2 do the
        // same for row 3.
        view = finder.findRequiredView(source, R.id.iv_site_plus1, "field 'iv_site_plus1' and method 'onClick'");
        target.iv_site_plus1 = finder.castView(view, R.id.iv_site_plus1, "field 'iv_site_plus1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_site_plus2, "field 'iv_site_plus2' and method 'onClick'");
        target.iv_site_plus2 = finder.castView(view, R.id.iv_site_plus2, "field 'iv_site_plus2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_site_delect1, "field 'iv_site_delect1' and method 'onClick'");
        target.iv_site_delect1 = finder.castView(view, R.id.iv_site_delect1, "field 'iv_site_delect1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_site_delect2, "field 'iv_site_delect2' and method 'onClick'");
        target.iv_site_delect2 = finder.castView(view, R.id.iv_site_delect2, "field 'iv_site_delect2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
        // The group is bound for its checked id, and the three buttons so that the activity can
        // preselect the stored team type.
        view = finder.findRequiredView(source, R.id.rg_radioGroup, "field 'rg_radioGroup'");
        target.rg_radioGroup = finder.castView(view, R.id.rg_radioGroup, "field 'rg_radioGroup'");
        view = finder.findRequiredView(source, R.id.rb_society, "field 'rb_society'");
        target.rb_society = finder.castView(view, R.id.rb_society, "field 'rb_society'");
        view = finder.findRequiredView(source, R.id.rb_company, "field 'rb_company'");
        target.rb_company = finder.castView(view, R.id.rb_company, "field 'rb_company'");
        view = finder.findRequiredView(source, R.id.rb_school, "field 'rb_school'");
        target.rb_school = finder.castView(view, R.id.rb_school, "field 'rb_school'");
        // The grid gets no listener here. The activity sets its adapter and item listener itself.
        view = finder.findRequiredView(source, R.id.gv_clothes_color, "field 'gv_clothes_color'");
        target.gv_clothes_color = finder.castView(view, R.id.gv_clothes_color, "field 'gv_clothes_color'");
        view = finder.findRequiredView(source, R.id.et_team_intro, "field 'et_team_intro'");
        target.et_team_intro = finder.castView(view, R.id.et_team_intro, "field 'et_team_intro'");
        // This is the last bound field, a custom ToggleButton whose change listener the activity
        // sets itself.
        view = finder.findRequiredView(source, R.id.switch_team_intro_edit_switch, "field 'switch_team_intro_edit_switch'");
        target.switch_team_intro_edit_switch = finder.castView(view, R.id.switch_team_intro_edit_switch, "field 'switch_team_intro_edit_switch'");
    }

    /**
     * Sets to null all 26 fields assigned in bind. The click listeners stay on the views; only the
     * activity's references are cleared. A field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) {
        target.btn_team_intro_edit_header_left = null;
        target.txt_team_intro_edit_header_center = null;
        target.txt_team_intro_edit_header_right = null;
        target.iv_create_info_team_icon = null;
        target.tv_click = null;
        target.etxt_create_team_info_name_value = null;
        target.etxt_create_team_info_date_value = null;
        target.et_team_area_value = null;
        target.rel_create_team_info_date = null;
        target.rel_create_team_arae = null;
        target.rl_common_site2 = null;
        target.rl_common_site3 = null;
        target.et_common_site1 = null;
        target.et_common_site2 = null;
        target.et_common_site3 = null;
        target.iv_site_plus1 = null;
        target.iv_site_plus2 = null;
        target.iv_site_delect1 = null;
        target.iv_site_delect2 = null;
        target.rg_radioGroup = null;
        target.rb_society = null;
        target.rb_company = null;
        target.rb_school = null;
        target.gv_clothes_color = null;
        target.et_team_intro = null;
        target.switch_team_intro_edit_switch = null;
    }
}
