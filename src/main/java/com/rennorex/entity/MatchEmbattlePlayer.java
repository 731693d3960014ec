/*
 * Describes a team's sign-up and formation for one match. Replies are held in three player lists
 * (okarray, noarray, badarray) next to a lineup, and a position table maps each pitch slot to the
 * players placed there. All nested classes are non-static inner classes, so each instance holds a
 * hidden reference to an enclosing MatchEmbattlePlayer, and Java serialization writes that
 * enclosing object along with it.
 */
package com.rennorex.entity;

import java.io.Serializable;
import java.util.List;

public class MatchEmbattlePlayer implements Serializable {

    public String result;
    public MatchReply matchreplylist;
    public String matchtype;//比赛类型 训练、仅限、正式
    public PositionArray positionarray;

    //    已阵容
    public class Lineup implements Serializable {

        public List<EmbattlePlayer> zc;
        public List<EmbattlePlayer> qf;
        public List<EmbattlePlayer> qt;
        public List<EmbattlePlayer> hw;
        public List<EmbattlePlayer> mj;

    }

    //    布阵表
    public class PositionArray implements Serializable {
        /**
         * One field per slot, and a slot that is never filled stays null, so check each slot
         * before reading its array.
         */
        public PositionEntity GK;

        public PositionEntity SUB;

        public PositionEntity DB1;
        public PositionEntity DB2;
        public PositionEntity DB3;
        public PositionEntity DB4;
        public PositionEntity DB5;
        public PositionEntity DB6;

        public PositionEntity DL;
        public PositionEntity DCL;
        public PositionEntity DC;
        public PositionEntity DCR;
        public PositionEntity DR;

        public PositionEntity FCL;
        public PositionEntity FC;
        public PositionEntity FCR;

        public PositionEntity ML;
        public PositionEntity MCL;
        public PositionEntity MC;
        public PositionEntity MCR;
        public PositionEntity MR;
    }

    //    报名，拒绝、未回复的比赛
    public class MatchReply implements Serializable {
        public Lineup lineup;
        /**
         * Nothing here keeps a player in only one of the three lists or in step with lineup; each
         * is set on its own.
         */
        public List<EmbattlePlayer> okarray;
        public List<EmbattlePlayer> noarray;
        public List<EmbattlePlayer> badarray;
    }


    //    比赛赛事的布阵表
    public class PositionEntity implements Serializable {
        //status: (布阵表项目) 0未上场，  1替补， 2首发
        public String positionname;
        public List<EmbattlePlayer> array;
    }

    public class EmbattlePlayer implements Serializable {
        public String logo;
        public int playerid;   //球员ID
        public String name;
        public String avator;
        public int matchid;  //比赛id
        public int userid;
        public String reason; //拒绝理由
        public int status;// 1,已报 2，未回复，3.拒绝
        public Object no;
        /**
         * playerposition and choiceposition are two separate strings, and nothing here keeps them
         * in step.
         */
        public String playerposition; //布阵位置
        public String choiceposition;
        public String choicerole;
        public long replytime;
    }
}
