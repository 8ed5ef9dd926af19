/*
 * Turns a game type name and an optional JSON array into the matching GameState subclass,
 * dispatching through an if-else chain of exact, case-sensitive string comparisons. When dat is
 * null, each branch first substitutes a fixed template shaped like that game's layout, so the
 * constructors get zeros, empty lists and empty strings instead of null. isCompressed then picks
 * between a type's two constructors, but the mapping differs by type. An unmatched gameType
 * returns null, and a null gameType throws NullPointerException at the first equals.
 */
package com.ixnevan.games.data;

import com.ixnevan.games.songbac.poker3cards.customviews.MauBinh3TableData;

import org.json.JSONArray;
import org.json.JSONException;

public final class GameDataFactory {
	/**
	 * Example: BIG2 with dat null and isCompressed false uses the template [0,0,[],"",0,[],0,0,0];
	 * the tagged BigTwoTableData constructor then yields status 0, inactive, no players, message
	 * "", level 0, resultEntries null, and version, roundId and state all 0.
	 */
	public static	GameState createTableData(JSONArray dat, boolean isCompressed, String gameType){
        // Stays null when no branch matches, and the caller receives that null.
        GameState data = null;
        if (gameType.equals("LIENG")) {
            if(dat == null){
                try {
                    // Default LIENG state, used when no data arrived; the empty catch leaves dat
                    // as it was if the literal fails to parse.
                    dat = new JSONArray("[0,0,0,0,0,0, [],[],\"\",0,\"\"]");
                } catch (JSONException ex) {
                } 
            }
                // For LIENG the plain GameState is built directly, and compressed data goes to the
                // byte-tagged constructor.
                if(isCompressed)
                    data = new GameState(dat, (byte)0);
                else
                    data = new GameState(dat);
        }else if(gameType.equals("POKER")){
            if(dat == null){
                try {
                    // Element 4 is itself a two-element array because PokerTableData reads a
                    // minimum time and a round id from it.
                    dat = new JSONArray("[0,0,0,0,[0,0],0, [],[],\"\",0,[],\"\",0]");
                } catch (JSONException ex) {
                }
            }
                if(isCompressed)
                    data = new PokerTableData(dat, (byte)0);
                else
                    data = new PokerTableData(dat);
        }else if (gameType.equals("XITO")){
            if (dat == null) {
                try {
                    dat = new JSONArray("[0,0,0,0,0,0,[],[],\"\",0,0]");
                } catch (JSONException ex) {
                }

            }
            if (isCompressed) {
                data = new XitoTableData(dat, (byte) 0);
            } else {
                data = new XitoTableData(dat);
            }
        } else if (gameType.equals("PHOM")) {
            if (dat == null) {
                try {
                    dat = new JSONArray("[0,0,[],\"\",0,0]");
                } catch (JSONException ex) {
                }
            }
            // Unlike LIENG, POKER and XITO, here compressed data goes to the one-argument
            // constructor and uncompressed data to the byte-tagged one; the TIENLEN/TLM, XAM,
            // BAICAO, CHUONG, BACAY, BACAYGA and BIG2 branches do the same.
            if (isCompressed) {
                data = new GameRoomState(dat);
            } else {
                data = new GameRoomState(dat, (byte) 0);
            }
        }else if (gameType.equals("TIENLEN_BAC")||  gameType.equals("TIENLEN_NAM")||  gameType.equals("TLMB_DEMLA")||  gameType.equals("TLMN_DEMLA")) {
            if (dat == null) {
                try {
                    dat = new JSONArray("[0,0,[],\"\",0,[],0,0,0]");
                } catch (JSONException ex) {
                }
            }
            if (isCompressed) {
                data = new BigTwoTableData(dat);
            } else {
                data = new BigTwoTableData(dat, (byte) 0);
            }
        }else if (gameType.equals("XAM")) {
            if (dat == null) {
                try {
                    // XAM's template is the BIG2 one plus a tenth element, 1, which XamTableData's
                    // tagged constructor reads as state.
                    dat = new JSONArray("[0,0,[],\"\",0,[],0,0,0,1]");
                } catch (JSONException ex) {
                }
            }
            if (isCompressed) {
                data = new XamTableData(dat);
            } else {
                data = new XamTableData(dat, (byte) 0);
            }
        }else if (gameType.equals("BAICAO")) {
            if (dat == null) {
                try {
                    dat = new JSONArray("[0,0,[], 0, 0, 0, 0]");
                } catch (JSONException ex) {
                }
            }
            if (isCompressed) {
                data = new BaiCaoTableData(dat);
            } else {
                data = new BaiCaoTableData(dat, (byte) 0);
            }
        } else if (gameType.equals("CHUONG")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0,  0, 0, [], \"\", 0, 0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new ChuongTableData(dat);
                else
                    data = new ChuongTableData(dat, (byte)0);
        }else if (gameType.equals("BACAY")) {
            // BACAY reuses BaiCaoTableData and the same template as BAICAO.
            if(dat == null){
                try {
                    dat = new JSONArray("[0,0,[], 0, 0, 0, 0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new BaiCaoTableData(dat);
                else
                    data = new BaiCaoTableData(dat, (byte)0);
        }else if (gameType.equals("BACAYGA")) {
            if (dat == null) {
                try {
                    // Eight elements, so the tagged BaCayGaTableData constructor can read
                    // bonusCount at index 7.
                    dat = new JSONArray("[0,0,[], 0, 0, 0, 0, 0]");
                } catch (JSONException ex) {
                }
            }
            if (isCompressed) {
                data = new BaCayGaTableData(dat);
            } else {
                data = new BaCayGaTableData(dat, (byte) 0);
            }
        }else if(gameType.equals("MAUBINH")){
            if(dat == null){
                try {
                    dat = new JSONArray("[0, 0, 0, [], 0,0, 0]");
                } catch (JSONException ex) {
                } 
            }
                // MAUBINH, LIENGMAU, LONGHO, XOCDIA, MAUBINH3, BACCARAT, SICBO and BAUCUA follow
                // the LIENG mapping, with compressed data going to the byte-tagged constructor.
                if(isCompressed)
                    data = new MauBinhTableData(dat, (byte)0);
                else
                    data = new MauBinhTableData(dat);
        }else if (gameType.equals("LIENGMAU")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0,0,0,0,0,0,[],[],\"\",0,\"\",0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new LiengMauTableData(dat, (byte)0);
                else
                    data = new LiengMauTableData(dat);
        }else if (gameType.equals("BIG2")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0,0,[],\"\",0,[],0,0,0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new BigTwoTableData(dat);
                else
                    data = new BigTwoTableData(dat, (byte)0);
        } else if (gameType.equals("LONGHO")) {
            if(dat == null){
                try {
                    // Its twelve elements line up with the one-argument LongHoTableData layout:
                    // ids, players, round id, scores, rankings, dealer, bets, info string,
                    // special-win flag and result type.
                    dat = new JSONArray("[0, 0,[], [], 0, [],[], 0, [], \"\", 0, 0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new LongHoTableData(dat, (byte)0);
                else
                    data = new LongHoTableData(dat);
        }else if (gameType.equals("XOCDIA")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0, 0, [], [], [],  0, [], \"\"]");
                } catch (JSONException ex) {
                } 
            }
                // XOCDIA, SICBO and BAUCUA share both the data class and the template.
                if(isCompressed)
                    data = new TableStateMessage(dat, (byte)0);
                else
                    data = new TableStateMessage(dat);
        } else if (gameType.equals("MAUBINH3")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0, 0, [], \"\", 0, 0, [], [], [], \"\"]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new MauBinh3TableData(dat, (byte)0);
                else
                    data = new MauBinh3TableData(dat);
        } else if (gameType.equals("BACCARAT")) {
            if(dat == null){
                // BACCARAT's template is the XOCDIA one with a ninth element added.
                try {
                    dat = new JSONArray("[0, 0, [], [], [],  0, [], \"\", 0]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new BaccaratTableData(dat, (byte)0);
                else
                    data = new BaccaratTableData(dat);
        } else if (gameType.equals("SICBO")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0, 0, [], [], [],  0, [], \"\"]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new TableStateMessage(dat, (byte)0);
                else
                    data = new TableStateMessage(dat);
        } else if (gameType.equals("BAUCUA")) {
            if(dat == null){
                try {
                    dat = new JSONArray("[0, 0, [], [], [],  0, [], \"\"]");
                } catch (JSONException ex) {
                } 
            }
                if(isCompressed)
                    data = new TableStateMessage(dat, (byte)0);
                else
                    data = new TableStateMessage(dat);
        }
		return data;
	}
}
