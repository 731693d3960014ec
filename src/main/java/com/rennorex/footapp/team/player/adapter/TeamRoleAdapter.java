/*
 * Lists ten fixed role names as checkboxes in a RecyclerView and keeps a running selection of at
 * most three. Each bind sets a row's label and checked state from that selection, folds in any
 * names given through setCheckedRoles, and then attaches a listener that adds or removes the role
 * when it is tapped. Every change passes the same live list to the RoleSelectionListener, so
 * setRoleListener must be called before a row binds a preselected name or is tapped.
 */
package com.rennorex.footapp.team.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rennorex.footapp.R;
import com.rennorex.footapp.base.controller.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamRoleAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Shared by all rows and handed to the listener itself rather than a copy, so later taps
     * change a list the listener already holds.
     */
    private List<String> selectedRoles = new ArrayList<>();
    private String[] checkedRoles = new String[0];  //初始化为空数组，已选角色名
    private String[] roles = {"队员", "队长","副队长","主席", "主教练", "助理教练", "领队", "队医", "退役队员", "球迷"};

    public class TeamRoleHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TeamRoleHolder(View v) {
            super(v);
            checkBox = (CheckBox) v.findViewById(R.id.cb_role);
        }

    }

    public TeamRoleAdapter(Context context){
        this.context = context;
    }

    public TeamRoleHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_role, parent, false);
        return new TeamRoleHolder(view);
    }

    public void bindHolder(final TeamRoleHolder holder, final int position) {
        final String role = roles[position];
        holder.checkBox.setText(role);
        holder.checkBox.setTag(role);
        // A recycled holder still carries the listener for its previous role, so it is detached
        // first; otherwise the setChecked below would run it and edit the selection for the wrong
        // role.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedRoles.contains(role));
        // Preselected names join the selection only when their row binds; the contains check keeps
        // repeat binds from adding duplicates or notifying again.
        for(String checkedRole : checkedRoles) {
            if(checkedRole.equals(role)) {
                holder.checkBox.setChecked(true);
                if(!selectedRoles.contains(role)) {
                    selectedRoles.add(role);
                    roleListener.onRolesChanged(selectedRoles);
                }
            }
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With three roles selected, checking a fourth finds size 3 and no match, so the
                // box is reverted and nothing is added; a role already selected passes and can
                // still be unchecked.
                if(selectedRoles.size() >= 3 && !(selectedRoles.contains(roles[position]))) {
                    holder.checkBox.setChecked(false);
                    ToastUtils.showToast("最多选择三个角色");
                    return;
                }
                if(isChecked) {
                    if(!selectedRoles.contains(role)) {
                        selectedRoles.add(role);
                        roleListener.onRolesChanged(selectedRoles);
                    }
                } else {
                    if(selectedRoles.contains(role)) {
                        selectedRoles.remove(role);
                        roleListener.onRolesChanged(selectedRoles);
                    }
                }

            }

        });
    }

    public void setRoleListener(RoleSelectionListener roleListener) {
        this.roleListener = roleListener;
    }

    private RoleSelectionListener roleListener;

    /**
     * Replaces the preselected names and rebinds every row; earlier selections are never removed
     * here.
     */
    public void setCheckedRoles(String[] checkedRoles) {
        this.checkedRoles = checkedRoles;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return roles.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((TeamRoleHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public interface RoleSelectionListener {
        void onRolesChanged(List<String> roles);
    }
}
