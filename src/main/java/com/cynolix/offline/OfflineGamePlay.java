/*
 * Plays a game between the user and a virtual player on the device, with questions and a game
 * number fetched over the network. The expected order is addUser, then getStartGame, which stores
 * the scoring Data under "data", fills the question queue and index and gets the game number, then
 * getQuestion and sendOfflineAnswer once per question, then finalResponse to settle status and
 * bonuses. playerMap, allQuestions and skillScore carry state between these steps. Failures are
 * logged and swallowed, so callers see null, "N" or an empty string instead of an exception.
 */
package com.cynolix.offline;

import com.google.gson.annotations.Expose;
import com.cynolix.vo.User;
import app.util.AppLog;
import app.util.ApiConstants;
import app.util.AppUtils;
import app.util.JsonMapper;

import com.cynolix.s2.AnswerTimeResponse;
import com.cynolix.s2.ApiQuestion;
import com.cynolix.s2.FinalResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class OfflineGamePlay {

	/**
	 * Keyed by user name; addUser puts the human and the virtual player "0-0-0" here, and the tie
	 * and abandon rules act only when it holds exactly two entries.
	 */
	@Expose(serialize = false)
	public final transient Map<String, OfflinePlayer> playerMap;
	/**
	 * Questions still to hand out; getQuestion removes from the front, while allQuestions keeps
	 * every fetched question by id for scoring.
	 */
	@Expose(serialize = false)
	public final transient List<ApiQuestion> apiQuestions;
	@Expose(serialize = false)
	public final transient Map<String, ApiQuestion> allQuestions;
	public transient ApiQuestion[] queServer;


	/**
	 * Holds the scoring Data under the one key "data"; every score and bonus lookup reads that
	 * key, so getStartGame must run before any answer is scored.
	 */
	@Expose(serialize = false)
	public final transient Map<String, Data> skillScore;

	/**
	 * Write-once, so the first game number stored stays for the life of this object.
	 */
	public final transient CustomFinal<String> gameId;


	public OfflineGamePlay() {
		super();
		playerMap = new HashMap<String, OfflinePlayer>();
		apiQuestions = new ArrayList<ApiQuestion>();
		allQuestions = new HashMap<String, ApiQuestion>();
		skillScore = new HashMap<String, Data>();
		gameId = new CustomFinal<String>();
	}

	/**
	 * Returns true even when adding fails, because any exception is only logged. The human is
	 * keyed by user.getName(), which sendOfflineAnswer must later receive as the username; a
	 * second call replaces the virtual player under the same key.
	 */
	public boolean addUser(final User user) {
		final User user1 = new User();
		user1.setName("0-0-0");
		try {
			// Add first Player.
			final OfflinePlayer player1 = new OfflinePlayer(user);
			playerMap.put(user.getName(), player1);
			// Add Virtual Player
			final OfflinePlayer bot = new OfflinePlayer(user1);
			playerMap.put(user1.getName(), bot);
		} catch (Exception e) {
			AppLog.logException("GameLog",e);
		}
		return true;
	}

	/**
	 * Each player first gets the finish bonus; the highest getTotalScore then takes the win bonus
	 * and "Win", the strict comparison keeping the earlier player in map order on equal totals.
	 * With exactly two players on equal totals, both get the win bonus and "Tie", replacing that
	 * "Win".
	 */
	private void gameOver() {
		// Calculate who wins the game.
		try {
			OfflinePlayer gameWinner = null;
			for (final OfflinePlayer player : playerMap.values()) {
				player.setCompletionBonus(Integer.parseInt(skillScore.get("data").getFinishBonus()));		
				if (gameWinner == null || player.getTotalScore() > gameWinner.getTotalScore()) {
					gameWinner = player;
				}
			}
			gameWinner.setWinBonus(Integer.parseInt(skillScore.get("data").getWinningBonus()));	
			gameWinner.setGameStatus("Win");
			final OfflinePlayer array[] = playerMap.values().toArray(new OfflinePlayer[0]);
			if (2 == array.length && array[0].getTotalScore() == array[1].getTotalScore()) {
				array[0].setWinBonus(Integer.parseInt(skillScore.get("data").getWinningBonus()));
				array[0].setGameStatus("Tie");
				array[1].setWinBonus(Integer.parseInt(skillScore.get("data").getWinningBonus()));
				array[1].setGameStatus("Tie");
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}

	}

	/**
	 * Settles a game left early by the player named name when there are two players: the quitter
	 * gets "Abandoned", the other "Tie" plus the finish bonus. A name matching neither player
	 * falls to the else branch, which marks the second array entry as the quitter.
	 */
	private void gameAbondon(final String name) {
		// Calculate who wins the game.
		try {
			final OfflinePlayer array[] = playerMap.values().toArray(new OfflinePlayer[0]);
			if (2 == array.length) {
    			if (array[0].getUser().getName().equals(name)) {
                        array[0].setGameStatus("Abandoned");
                        array[1].setGameStatus("Tie");
                        array[1].setCompletionBonus(Integer.parseInt(skillScore.get("data").getFinishBonus()));		
                } else {
                	array[0].setGameStatus("Tie");
                        array[1].setGameStatus("Abandoned");
                        array[0].setCompletionBonus(Integer.parseInt(skillScore.get("data").getFinishBonus()));
                }
                    // Totals are points plus speed bonus plus completion bonus, and the remaining
                    // player's "Tie" turns into "Lose", or "Win" with the win bonus, by
                    // comparison. Example: quitter 40 + 0 + 0 = 40 against 20 + 5 + 10 = 35 gives
                    // the remaining player "Lose"; on equal totals "Tie" stays.
                    final int totalScoreplayer1=array[0].getTotalGamePoint() + array[0].getTotalSpeedBonus()+ array[0].getCompletionBonus();
                    final int totalScoreplayer2 = array[1].getTotalGamePoint() + array[1].getTotalSpeedBonus() + array[1].getCompletionBonus();
                    if(array[0].getGameStatus().equalsIgnoreCase("Abandoned")) {
                            if(totalScoreplayer1 > totalScoreplayer2) {
                            	array[1].setGameStatus("Lose");
                            }else if (totalScoreplayer2 > totalScoreplayer1){
                            	array[1].setWinBonus(Integer.parseInt(skillScore.get("data").getWinningBonus()));
                            	array[1].setGameStatus("Win");
                            }
                    }else {
                            if(totalScoreplayer1 > totalScoreplayer2) {
                            	array[0].setWinBonus(Integer.parseInt(skillScore.get("data").getWinningBonus()));
                            	array[0].setGameStatus("Win");
                            }else if (totalScoreplayer2 > totalScoreplayer1){
                            	array[0].setGameStatus("Lose");
                            }
                    }
    			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}

	}

	/**
	 * Returns "Y" whenever a non-empty response parses, whatever its status: "201" stores the
	 * server's game_no, any other status stores a fixed number instead. As gameId is write-once,
	 * only the first successful call changes it.
	 */
	private String getGameId() {
		String status = "N";
		try {
			final String gamevalue = getGameIdValue();
			if (gamevalue != null && gamevalue.length() > 0) {
				final GameIdVO gametest = JsonMapper.parseGameId(gamevalue);
				if(gametest.getStatus().equalsIgnoreCase("201")) {
				     gameId.set(gametest.getGameNo());
				}else {
					gameId.set("123456789");	
				}
				    status = "Y";
			}
		}catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return status;
	}


	/**
	 * Sends a GET with task and token headers to the S2 base URL, with a 60-second read timeout,
	 * and returns the body with line breaks dropped; any failure gives an empty string, which
	 * getGameId treats as no game number.
	 */
	public static String getGameIdValue() {
		final StringBuilder response = new StringBuilder();
		BufferedReader in = null;
		InputStreamReader reader = null;
		try {
			URL url = new URL(ApiConstants.s2BaseUrl);
			URLConnection con = url.openConnection();
			if(con != null) {   
				con.setRequestProperty("accept","application/json");
				con.setRequestProperty("task", "generategamenofors2");
				con.setRequestProperty("token", "YOUR_S2_API_TOKEN");
				con.setReadTimeout(60000);
			}
			if(null != con && null != con.getInputStream()) {
				reader = new InputStreamReader(con.getInputStream(), Charset.defaultCharset());
				in = new BufferedReader(reader);
				String line = null;
				while ((line = in.readLine()) != null) {
					response.append(line);
				}
				in.close();
			}
			if(null != reader){
				reader.close();
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		} finally {
			// Closing the BufferedReader also closes the reader it wraps, so reader is closed on
			// its own only when in was never created.
			try {
				if (null != in) {
					in.close();
				} else if (null != reader) {
					reader.close();
				}
			} catch (final Exception e) {
				AppLog.logException("GameLog",e);
			}
		}

		return response.toString();

	}

	/**
	 * Returns "Y" only when questions arrived and a game number was obtained. Fetched questions
	 * are appended, so a second call adds to whatever queue the first left.
	 */
	public String getStartGame(final Data data) {
		String status = "N";
		try {
			skillScore.put("data", data);
			// Difficulty "N" in any case requests level 99; otherwise Data.getLevel() is sent,
			// such as 3.
			if("N".equalsIgnoreCase(skillScore.get("data").getDifficultyLvl())) {
				queServer = OfflineGamePlay.getQuestionFromServer(skillScore.get("data").getSkillName(),99,skillScore.get("data").getQuesPerGame());
			}else {
				queServer = OfflineGamePlay.getQuestionFromServer(skillScore.get("data").getSkillName(),skillScore.get("data").getLevel(),skillScore.get("data").getQuesPerGame());
			}
			if (queServer != null) {
				final List<ApiQuestion> asList = Arrays.asList(queServer);
				apiQuestions.addAll(asList);
				final Map<String, ApiQuestion>questionmap = new HashMap<String, ApiQuestion>();
				// Indexes every queued question by id for sendOfflineAnswer and
				// generateAnswerForVirtualPlayer; a repeated id keeps the later question.
				for(int i=0;i<apiQuestions.size();i++) {
					questionmap.put(apiQuestions.get(i).getQuestionWrapper().getQuestionId(), apiQuestions.get(i));
				}
				allQuestions.putAll(questionmap);
				 status = getGameId();
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return status;
	}

	/**
	 * GAME_OVER settles by score through gameOver; any other status, such as STOPPED, first marks
	 * every player "Abandoned" and lets gameAbondon pick the outcome for userName. The per-player
	 * maps are then turned into FinalResult objects through JSON, with game_id null if no game
	 * number was stored.
	 */
	public FinalResult[] finalResponse(GameStatus gameStatus,String userName) {
		FinalResult[] value = null;
		try {
			if(GameStatus.GAME_OVER.equals(gameStatus)) {	
				gameOver();						
			}else{
				for (final OfflinePlayer player : playerMap.values()) {
					player.setGameStatus("Abandoned");
				}
				gameAbondon(userName);
			}
				final List<Map<String, Object>> playerList = new ArrayList<Map<String, Object>>(); 
				for (final OfflinePlayer player : playerMap.values()) {
					final Map<String, Object> playermap = getObj();
					playermap.put("user_name", player.getUser().getName());
					playermap.put("total_time",player.getTotalTime());
					playermap.put("total_game_point",player.getTotalGamePoint() );
					playermap.put("total_speed_bonus", player.getTotalSpeedBonus());
					playermap.put("completion_bonus",player.getCompletionBonus());
					playermap.put("win_bonus",player.getWinBonus());
					playermap.put("game_status",player.getGameStatus());
					playermap.put("game_id",gameId.get());
					playerList.add(playermap);
			}
				value = JsonMapper.parseFinalResults(JsonMapper.toJson(playerList).toString());
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return value;
	}

	private Map<String, Object> getNewMap() {
		return new HashMap<>();
	}

	private Map<String, Object> getObj() {
		return new HashMap<>();
	}


	/**
	 * The answer's question id must be in allQuestions and its username in playerMap, or a lookup
	 * throws and null is returned. The human's answer and a generated one for the virtual player
	 * are stored under the same question id before both players are scored.
	 */
	public AnswerTimeResponse[] sendOfflineAnswer(final JSONObject jsonObject) {
		AnswerTimeResponse[]value = null;
		try {
			final UserAnswer userAnswer = JsonMapper.parseUserAnswer(jsonObject.toString());
			final String questionNo = userAnswer.getQuestionId();
			final ApiQuestion question = allQuestions.get(questionNo);
			final String answer = question.getAnswer().getAnswer();
			final Collection<OfflinePlayer> listPlayer = playerMap.values();
			final OfflinePlayer mainPlayer = getPlayer(userAnswer.getUsername());
			mainPlayer.getAnswerPerQuestion().put(questionNo ,userAnswer);
			final UserAnswer userAnswer1 = generateAnswerForVirtualPlayer(questionNo,userAnswer.getTime());
			getPlayer("0-0-0").getAnswerPerQuestion().put(userAnswer.getQuestionId(),userAnswer1);
			OfflinePlayer fastPlayer = null;
			// Stays true only if every player answered correctly, so one wrong answer cancels the
			// speed bonus for this question.
			boolean notSet = true;
			for (final OfflinePlayer player : listPlayer) {
				boolean AnsCorrect = false;
				if (answer.equals(player.getUserAnswerForQuestion(questionNo).getAnswer())) {
					AnsCorrect = true;
					// The lower time wins the speed race; on equal times the player met first in
					// map order keeps it.
					if (fastPlayer == null || fastPlayer.getUserAnswerForQuestion(questionNo).getTime() > player
							.getUserAnswerForQuestion(questionNo).getTime()) {
						fastPlayer = player;
					}
				} else {
					notSet = false;
				}
				// With correct_answer_score "10", a correct player gets 10 points for this
				// question and a wrong one gets 0.
				int score = 0 ;
                if(AnsCorrect) {
                	score = Integer.parseInt(skillScore.get("data").getCorrectSnswerScore());
                }
				player.getScorePerQuestion().put(questionNo,score);
				player.setTotalGamePoint(score);
				player.setTotalTime(player.getUserAnswerForQuestion(questionNo).getTime());
				player.getUserAnswerForQuestion(questionNo).setGamePoint(score);
			}
			// Example: both correct, the human in 4 and the virtual player in 2, so only the
			// virtual player gets the speed bonus and one bonus count; if either is wrong, nobody
			// gets it.
			if (notSet) {
				if (fastPlayer != null) {
					final int bonus = Integer.parseInt(skillScore.get("data").getSpeedBonus());
					fastPlayer.setTotalSpeedBonus(bonus);
					fastPlayer.setBonusCount(1);
					fastPlayer.getUserAnswerForQuestion(questionNo).setSpeedBonus(bonus);
				}
			}
			final Collection<OfflinePlayer> playersList = playerMap.values();
			final List<Map<String, Object>> playerList = new ArrayList<Map<String, Object>>(playerMap.size());
			Map<String, Object> playersMap ;
			for (final OfflinePlayer player : playersList) {
				final UserAnswer ua  = player.getUserAnswerForQuestion(questionNo);
				playersMap = getNewMap();
				playersMap.put("user_name",player.getUser().getName());
				// The time for this question only, not the running total.
				playersMap.put("total_time", String.valueOf(ua.getTime()));
				playersMap.put("correct_answer",String.valueOf(answer));
				// Reported points include the speed bonus earned so far.
				playersMap.put("total_game_point",player.getTotalGamePoint() + player.getTotalSpeedBonus());
				playersMap.put("user_answer",ua.getAnswer());
				playerList.add(playersMap);
			}
			value = JsonMapper.parseAnswerTimes(JsonMapper.toJson(playerList).toString());
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return value;
	}

	/**
	 * Names match ignoring case; a player matching sender1 gets senderScore and is not checked
	 * against sender2.
	 */
	public void setScore(final String sender1,final int senderScore,final String sender2,final int opponentScore) {
		try {
			for (final OfflinePlayer player : playerMap.values()) {
				if(sender1.equalsIgnoreCase(player.getUser().getName())) {
					player.setTotalGamePoint(senderScore);
				}else if(sender2.equalsIgnoreCase(player.getUser().getName())) {
					player.setTotalGamePoint(opponentScore);			
				}
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
	} 

	/**
	 * POSTs a form whose single field, data, holds the skill name, level and question count as
	 * URL-encoded JSON, and returns the body with line breaks dropped, or an empty string on
	 * failure.
	 */
	public static String getQuestion(final String path , final String skillName,final int levelMax,final String queNo) {
		final StringBuilder response = new StringBuilder();
		try {
			final JSONObject jo = new JSONObject();
			jo.put("skill_name", skillName);
			jo.put("level", levelMax);
			jo.put("quenum", queNo);
			AppLog.logDebug("GameLog", "Url" + path);
			final URL url = new URL(path);
			AppLog.logDebug("GameLog", "json:" +jo);
			final String data = URLEncoder.encode("data", "UTF-8") + "=" + URLEncoder.encode(jo.toString(), "UTF-8");
			final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// URL-encoding leaves only ASCII characters, so the one byte per char that writeBytes
			// writes matches this length.
			conn.setRequestProperty("Content-Length", "" + Integer.toString(data.getBytes().length));
			conn.setRequestProperty("Content-Language", "en-US");
			conn.setRequestProperty("token", "YOUR_QUESTION_API_TOKEN");
			conn.addRequestProperty("Connection", "Keep-Alive");
			conn.setDoOutput(true);
			final DataOutputStream output = new DataOutputStream(conn.getOutputStream());
			output.writeBytes(data);
			output.flush();
			output.close();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			try {
				String line = null;

				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
			} finally {
				reader.close();
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return response.toString();

	}

	/**
	 * Returns null when the response is empty or the request or parsing fails. Spaces in the skill
	 * name become %20 before it goes into the JSON, so "Mental Math" is sent as "Mental%20Math".
	 */
	public static ApiQuestion[] getQuestionFromServer(String skillName,final int levelMax,final String queNo) {
		ApiQuestion[] apiQuestions = null;
		try {
			if (skillName.contains(" ")) {
				skillName = skillName.replace(" ", "%20");
			}
			AppLog.logDebug("GameLog", "question count"+ queNo);
			final String apiResponse = getQuestion(ApiConstants.questionUrl,
					skillName,levelMax,queNo);
			if (apiResponse != null && apiResponse.length() > 0) {
				AppLog.logDebug("GameLog", "apiResponse"+ apiResponse);
				apiQuestions = JsonMapper.parseApiQuestions(apiResponse);
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return apiQuestions;
	}

	/**
	 * Same form POST as getQuestion, but to the S2 base URL with the playergamehistoryfors2 task
	 * header; returns the response body, or an empty string on failure.
	 */
	public static String uploadDataOnServer(final JSONObject jo) {
		final StringBuilder response = new StringBuilder();
		try {
			AppLog.logDebug("GameLog", "json:" + jo);
			final String data = URLEncoder.encode("data", "UTF-8") + "=" + URLEncoder.encode(jo.toString(),"UTF-8");
			final URL url = new URL(ApiConstants.s2BaseUrl);
			final HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Content-Length", "" + Integer.toString(data.getBytes().length));
			conn.setRequestProperty("Content-Language", "en-US");
			conn.setRequestProperty("task", "playergamehistoryfors2");
			conn.setRequestProperty("token", "YOUR_S2_API_TOKEN");
			conn.addRequestProperty("Connection", "Keep-Alive");
			conn.setDoOutput(true);
			final DataOutputStream output = new DataOutputStream(conn.getOutputStream());
			output.writeBytes(data);
			output.flush();
			output.close();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			try {
				String line = null;
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
			} finally {
				reader.close();
			}
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return response.toString();
	}

	/**
	 * Returns null for an unknown name, which makes sendOfflineAnswer throw, log and return null.
	 */
	public OfflinePlayer getPlayer(final String user1) {
		return playerMap.get(user1);
	}

	/**
	 * The correct answer is swapped for a wrong one from VirtualUserOptions when randomInt(0, 1)
	 * gives 1, and the time comes from randomInt(1, time), bounded by the human's time. If the
	 * question id is not in allQuestions, the answer carries a null option and time "0".
	 */
	public UserAnswer generateAnswerForVirtualPlayer(final String questionNo,final int time) {
		String option = null;
		int time1 = 0;
		try {
			final ApiQuestion question = allQuestions.get(questionNo);
			option = question.getAnswer().getAnswer();
			final int random = AppUtils.randomInt(0, 1);
			if (1 == random) {
				option = VirtualUserOptions.getWrongAnswerForVirtualPlayer(option);
			}
			time1 = AppUtils.randomInt(1, time);
		} catch (final Exception e) {
			AppLog.logException("GameLog",e);
		}
		return new UserAnswer(questionNo, option, String.valueOf(time1), "0-0-0");

	}

    /**
     * Hands out questions in fetch order by removing the head of apiQuestions and returning it as
     * JSON; once the queue is empty it returns "No Question".
     */
    public String getQuestion() {
    	AppLog.logDebug("GameLog", "question:-getQuestionstart");
        String question = null;
        try {
            final int size = apiQuestions.size();
            if (0 == size) {
                question = "No Question";
            } else {
                final ApiQuestion que = apiQuestions.remove(0);
                question=JsonMapper.toJson(que);
            }
        } catch (final Exception e) {
        	AppLog.logException("GameLog",e);
        }
        return question;

    }

}
