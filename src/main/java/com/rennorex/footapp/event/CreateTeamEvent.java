/*
 * Carries a CreateTeam object by reference, with no checks applied.
 */
package com.rennorex.footapp.event;

import com.rennorex.footapp.team.bean.CreateTeam;

public class CreateTeamEvent {

    public CreateTeam team;

    public CreateTeamEvent(CreateTeam team) {
        this.team = team;
    }
}
