/*
 * Turns server replies for sync, course detail, friend search, friend detail, photos and
 * authentication into local database rows or model objects, and builds the multipart bodies sent
 * to the server. uploadScoreRecord turns the round held in ActiveData into score XML, uploads it,
 * moves the local history onto the id the server returns, then fetches a full sync whose reply
 * goes to analysisSyncXml2. syncAllCourse asks the server which courses changed and rebuilds each
 * one through analysisCourseDetail. Every XML parser runs the same XmlPullParser loop: start tags
 * choose the object to fill, and end tags store finished objects. Most database writes run inside
 * a DAO transaction that is marked successful only after its last step.
 */
package base.golugolu_f.util;

import android.content.Context;
import android.util.Xml;

import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.AppSettingDao;
import base.golugolu_f.db.AuthenticationPlain;
import base.golugolu_f.db.Club;
import base.golugolu_f.db.ClubDao;
import base.golugolu_f.db.CompetitionInvite;
import base.golugolu_f.db.CompetitionInviteDao;
import base.golugolu_f.db.Competitions;
import base.golugolu_f.db.CompetitionsDao;
import base.golugolu_f.db.GolfCourse;
import base.golugolu_f.db.GolfCourseDao;
import base.golugolu_f.db.GolfGreen;
import base.golugolu_f.db.GolfGreenDao;
import base.golugolu_f.db.GolfHole;
import base.golugolu_f.db.GolfHoleCoordinates;
import base.golugolu_f.db.GolfHoleCoordinatesDao;
import base.golugolu_f.db.GolfHoleDao;
import base.golugolu_f.db.GolfHoleDistance;
import base.golugolu_f.db.GolfHoleDistanceDao;
import base.golugolu_f.db.GolfScoreHistory;
import base.golugolu_f.db.GolfScoreHistoryDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.GreenNames;
import base.golugolu_f.db.GreenNamesDao;
import base.golugolu_f.db.StartSessionNames;
import base.golugolu_f.db.StartSessionNamesDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.db.TeePositionDao;
import base.golugolu_f.db.TeePositions;
import base.golugolu_f.db.TeePositionsDao;
import base.golugolu_f.db.UserScoreHistory;
import base.golugolu_f.db.UserScoreHistoryDao;
import base.golugolu_f.db.UserScoreHole;
import base.golugolu_f.db.UserScoreHoleDao;
import base.golugolu_f.xml.GolfScoreHistoryXML;
import base.golugolu_f.xml.SyncAllDataXML;
import base.golugolu_f.xml.UserScoreHistoryXML;
import base.golugolu_f.xml.UserScoreHoleXML;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has only static methods and one nested type, Memo, so callers never create an instance.
 */
public class SyncUtil {


	/**
	 * Applies one full-sync reply to the database. It returns ANALYSIS_XML_TRUE, or
	 * ANALYSIS_XML_FALSE when result is null or any step throws. Friends, competitions with their
	 * members, clubs, hole memos and the user count are collected into lists and written after the
	 * document ends. Each score history is written as soon as its end tag is read. All of this
	 * happens inside the transaction opened on golferDao.
	 */
	public static int analysisSyncXml2(String result,Context c){
		if(result == null){
			return GolugoluConst.ANALYSIS_XML_FALSE;
		}

		Competitions cmps = null;

	    GolfScoreHistory gshi = null;
	    UserScoreHistory ushi = null;
	    UserScoreHole usho = null;

	    Golfer golfer = null;
		Golfer member = null;

		Club club = null;

	    // Hole memos wait here until the whole document has been read.
	    List<Memo> memoList = new ArrayList<Memo>();
		Memo memo = null;

		GolferDao golferDao = new GolferDao(c);
		CompetitionsDao compeDao = new CompetitionsDao(c);
		CompetitionInviteDao compeInviteDao = new CompetitionInviteDao(c);

		// True between a Friend start tag and its end tag. While it is set, child tags fill golfer
		// and are tested before any other section, so a ProfileId here never reaches a competition
		// member or a score.
		boolean friendFlag = false;
		List<Golfer> friendList = new ArrayList<Golfer>();

		// True inside a Competition element. memberList is replaced at each Competition start and
		// appended at its end, so compeMemberList.get(i) holds the members of compeList.get(i).
		boolean compeFlag = false;
		List<Competitions> compeList = new ArrayList<Competitions>();
		List<Golfer> memberList = new ArrayList<Golfer>();
		List<List<Golfer>> compeMemberList = new ArrayList<List<Golfer>>();

		// Nesting state for score data. A UserScoreHole lies inside a UserScoreHistory, which lies
		// inside a GolfScoreHistory, so the hole flag is tested first when child tags are routed.
		boolean golfScoreHistoryFlag = false;
		boolean userScoreHistoryFlag = false;
		boolean userScoreHoleFlag = false;

	    List<UserScoreHistory> ushiLst = new ArrayList<UserScoreHistory>();

		UserScoreHistoryDao ushiDao = new UserScoreHistoryDao(c);

		List<UserScoreHole> ushoLst = new ArrayList<UserScoreHole>();
		// Holds one hole list per user score history, index-aligned with ushiLst: the current
		// ushoLst is appended when its UserScoreHistory closes.
		List<List<UserScoreHole>> ushoLstLst = new ArrayList<List<UserScoreHole>>();

		UserScoreHoleDao ushoDao = new UserScoreHoleDao(c);

		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(c);

		// Stays null unless a TotalUser tag appears, and only then is the app setting updated.
		Integer totalUser = null;

		ClubDao clubDao = new ClubDao(c);
		List<Club> clubList = new ArrayList<Club>();


	    try{
	    	// Opens the transaction that the success path commits and the catch block ends without
	    	// a success mark. The owner is read first because display ordering and the friend
	    	// merge need the owner's user id.
	    	golferDao.beginAll();
	    	Golfer owner = golferDao.selectOwner();
			// getBytes uses the platform default charset, which is UTF-8 on Android and matches
			// the encoding given to the parser.
			InputStream is = new ByteArrayInputStream(result.getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is,"UTF-8");
			int e = xmlPullParser.getEventType();

			String name,endName;
			while(e != XmlPullParser.END_DOCUMENT){

				switch(e){

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.START_TAG:
					// Each value handler calls next() so the parser sits on the element's text
					// before getText(). The loop's own next() then reaches that element's end tag.
					// Handlers are tried in order and the first match breaks, so the section flags
					// decide which object a shared tag name such as ProfileId or Visible fills.
					name = xmlPullParser.getName();
					if("Friend".equals(name)){
						golfer = new Golfer();
						friendFlag = true;
						break;
					}

					if(friendFlag == true){
						xmlPullParser.next();
						if("ProfileId".equals(name)){
							golfer.setUserId(Integer.parseInt(xmlPullParser.getText()));
						}else if("NickName".equals(name)){
							golfer.setDisplayName(xmlPullParser.getText());
						}else if("Email".equals(name)){
							golfer.setEmail(xmlPullParser.getText());
						}else if("Hdcp".equals(name)){
							golfer.setHdcp(Float.valueOf(xmlPullParser.getText()));
						}else if("Registered".equals(name)){
							golfer.setRegisterd(Integer.parseInt(xmlPullParser.getText()));
						}else if("Status".equals(name)){
							golfer.setStatus(Integer.parseInt(xmlPullParser.getText()));
						}else if("Gender".equals(name)){
							golfer.setGender(Integer.parseInt(xmlPullParser.getText()));
						}else if("Rank".equals(name)){
							golfer.setRank(Integer.parseInt(xmlPullParser.getText()));
						}else if("Avatar".equals(name)){
							golfer.setAvator(xmlPullParser.getText());
						}else if("LiveStateId".equals(name)){
							golfer.setLiveStateId(Integer.parseInt(xmlPullParser.getText()));
						}

						break;
					}

					if("Competition".equals(name)){
						cmps = new Competitions();
						memberList = new ArrayList<Golfer>();
						compeFlag = true;
						break;
					}

					// Member starts a new golfer without advancing. ProfileId, Email and NickName
					// then fill that member, while IdCompetition, CompetitionName and Visible fill
					// the competition.
					if(compeFlag == true){
						if("Member".equals(name)){
							member = new Golfer();
							break;
						}

						xmlPullParser.next();

						if("IdCompetition".equals(name)){
							cmps.setIdCompetition(Integer.parseInt(xmlPullParser.getText()));
						}else if("CompetitionName".equals(name)){
							cmps.setCompetitionName(xmlPullParser.getText());
						}else if("Visible".equals(name)){
							cmps.setVisible(Integer.parseInt(xmlPullParser.getText()));
						}else if("ProfileId".equals(name)){
							member.setUserId(Integer.parseInt(xmlPullParser.getText()));
						}else if("Email".equals(name)){
							member.setEmail(xmlPullParser.getText());
						}else if("NickName".equals(name)){
							member.setDisplayName(xmlPullParser.getText());
						}

						break;
					}

					// Each score history from the server gets a fresh random uid and is stored as
					// both finished and uploaded.
					if("GolfScoreHistory".equals(name)){
						golfScoreHistoryFlag = true;
						gshi = new GolfScoreHistory();
						gshi.setUid(UUID.randomUUID().toString());
						gshi.setFinished(GolfScoreHistory.FINISHED_TRUE);
						gshi.setUploaded(GolfScoreHistory.UPLOADED_TRUE);
						break;
					}

					if(golfScoreHistoryFlag== true){
						if("UserScoreHistory".equals(name)){
							userScoreHistoryFlag = true;
							ushi = new UserScoreHistory();
							// Copies whatever history id gshi holds right now, so the link set
							// here is the GolfScoreHistoryId read before this tag, if any. The
							// player's history also shares the parent's uid.
							ushi.setGolfScoreHistory(gshi.getGolfScoreHistoryId());
							ushi.setUid(gshi.getUid());
							break;
						}else if("UserScoreHole".equals(name)){
							userScoreHoleFlag = true;
							usho = new UserScoreHole();
							// Likewise takes the score id that the enclosing user score history
							// already holds at this tag.
							usho.setUserScoreHistory(ushi.getScoreId());
							break;
						}

						xmlPullParser.next();

						if(userScoreHoleFlag==true){
							// Hole tags use the singular TotalStroke and TotalPutt, while history
							// tags use TotalStrokes and TotalPutts, so these keys never collide
							// between the two levels.
							if("TotalStroke".equals(name)){
								usho.setTotalStrokes(Integer.parseInt(xmlPullParser.getText()));
							}else if("TotalPutt".equals(name)){
								usho.setTotalPutts(Integer.parseInt(xmlPullParser.getText()));
							}else if("Penalty".equals(name)){
								usho.setPenalty(Integer.parseInt(xmlPullParser.getText()));
							}else if("Fairway".equals(name)){
								usho.setFairWay(Integer.parseInt(xmlPullParser.getText()));
							}else if("Carry".equals(name)){
								usho.setCarry(Integer.parseInt(xmlPullParser.getText()));
							}else if("HoleDistanceId".equals(name)){
								usho.setHoleDistance(Integer.parseInt(xmlPullParser.getText()));
							}else if("TClub".equals(name)){
								usho.setTClub(Integer.parseInt(xmlPullParser.getText()));
							}else if("Sand".equals(name)){
								usho.setSand(Integer.parseInt(xmlPullParser.getText()));
							}else if("OB".equals(name)){
								usho.setOb(Integer.parseInt(xmlPullParser.getText()));
							}
							break;
						}else if(userScoreHistoryFlag==true){
							if("TotalStrokes".equals(name)){
								ushi.setTotalStrokes(Integer.parseInt(xmlPullParser.getText()));
							}else if("TotalPutts".equals(name)){
								ushi.setTotalPutts(Integer.parseInt(xmlPullParser.getText()));
							}else if("ScoreId".equals(name)){
								ushi.setScoreId(Integer.parseInt(xmlPullParser.getText()));
							}else if("ProfileId".equals(name)){
								ushi.setGolfer(Integer.parseInt(xmlPullParser.getText()));
							}else if("DisplayOrder".equals(name)){
								ushi.setDisplayOrder(Integer.parseInt(xmlPullParser.getText()));
							}else if("TeeId".equals(name)){
								ushi.setTeePositionName(Integer.parseInt(xmlPullParser.getText()));
							}else if("Visible".equals(name)){
								ushi.setVisible(Integer.parseInt(xmlPullParser.getText()));
							}
							break;
						}else if(userScoreHistoryFlag==false && userScoreHoleFlag==false){
							if("CourseId".equals(name)){
								gshi.setGolfCourse(Integer.parseInt(xmlPullParser.getText()));
							}else if("GolfScoreHistoryId".equals(name)){
								gshi.setGolfScoreHistoryId(Integer.parseInt(xmlPullParser.getText()));
							}else if("CompetitionId".equals(name)){
								gshi.setCompetition(Integer.parseInt(xmlPullParser.getText()));
							}else if("ScoreDate".equals(name)){
								// The server joins date and time with T. Replacing T with a hyphen
								// fits the pattern, so yyyy-MM-ddTHH:mm:ss becomes
								// yyyy-MM-dd-HH:mm:ss. The value is read in the device's default
								// time zone, and a ParseException aborts the whole sync.
								String time = xmlPullParser.getText();
								String timeReplaced = time.replace("T", "-");
								SimpleDateFormat dmt = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
								java.util.Date parseDate = dmt.parse(timeReplaced);
								java.sql.Timestamp scoreDate = new Timestamp(parseDate.getTime());
								gshi.setScoreDate(scoreDate);
							}else if("LastModified".equals(name)){
								// Parsed through BigDecimal and then narrowed to float, so values
								// with more than about seven significant digits are rounded.
								gshi.setLastModified(new BigDecimal(xmlPullParser.getText()).floatValue());
							}else if("Comments".equals(name)){
								gshi.setComment(xmlPullParser.getText());
							}else if("IdWeather".equals(name)){
								gshi.setWeather(Integer.parseInt(xmlPullParser.getText()));
							}else if("IdOutSession".equals(name)){
								gshi.setOutSessionName(Integer.parseInt(xmlPullParser.getText()));
							}else if("IdInSession".equals(name)){
								gshi.setInSessionName(Integer.parseInt(xmlPullParser.getText()));
							}else if("IdGreen".equals(name)){
								gshi.setGreenName(Integer.parseInt(xmlPullParser.getText()));
							}else if("Visible".equals(name)){
								gshi.setVisible(Integer.parseInt(xmlPullParser.getText()));
							}else if("OverallRating".equals(name)){
								gshi.setOverAllRating(Integer.parseInt(xmlPullParser.getText()));
							}else if("MoneyRating".equals(name)){
								gshi.setMoneyRating(Integer.parseInt(xmlPullParser.getText()));
							}else if("ChallengeRating".equals(name)){
								gshi.setChallengeRating(Integer.parseInt(xmlPullParser.getText()));
							}else if("ServiceRating".equals(name)){
								gshi.setServiceRating(Integer.parseInt(xmlPullParser.getText()));
							}else if("Review".equals(name)){
								gshi.setReview(xmlPullParser.getText());
							}
						}

						break;
					}

					// The tags from here on ignore the section flags and are reached only when no
					// flagged section claimed the tag.
					if("TotalUser".equals(name)){
						xmlPullParser.next();
						totalUser = Integer.parseInt(xmlPullParser.getText());
						break;
					}

					// Club starts a new club. ClubId, Distance and Picked then fill it, and Picked
					// is stored as the enabled flag.
					if("Club".equals(name)){
						club = new Club();
						break;
					}
					if("ClubId".equals(name)){
						xmlPullParser.next();
						club.setClubId(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("Distance".equals(name)){
						xmlPullParser.next();
						club.setDistance(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("Picked".equals(name)){
						xmlPullParser.next();
						club.setEnabled(Integer.parseInt(xmlPullParser.getText()));
						break;
					}

					// HoleMemo starts a memo, but the memo is stored when the inner Memo element
					// closes, not when HoleMemo closes.
					if("HoleMemo".equals(name)){
						memo = new Memo();
						break;
					}
					if("HoleId".equals(name)){
						xmlPullParser.next();
						memo.holeId = Integer.parseInt(xmlPullParser.getText());
						break;
					}
					if("Memo".equals(name)){
						xmlPullParser.next();
						memo.memo = xmlPullParser.getText();
						break;
					}
					break;
				case XmlPullParser.END_TAG:

					endName = xmlPullParser.getName();

					// End tags move finished objects into their lists. For Friend and Competition,
					// clearing the flag here lets later tags reach the other sections.
					if("Friend".equals(endName)){
						friendFlag= false;
						friendList.add(golfer);
						break;
					}

					if("Competition".equals(endName)){
						compeFlag= false;
						compeList.add(cmps);
						compeMemberList.add(memberList);
						break;
					}

					if("Member".equals(endName)){
						memberList.add(member);
						break;
					}

					// UserScoreHistory
					if("UserScoreHistory".equals(endName)){
						// Closes one player's score: it takes the parent's LastModified and is
						// marked not dirty. The hole list built since the previous close moves
						// into ushoLstLst at the same index this history has in ushiLst.
						userScoreHistoryFlag = false;
						ushi.setIsDirty(UserScoreHistory.IS_DIRTY_FALSE);
						ushi.setLastModfied(gshi.getLastModified());
						ushiLst.add(ushi);
						ushi = new UserScoreHistory();
						ushoLstLst.add(ushoLst);
						ushoLst = new ArrayList<UserScoreHole>();
						break;
					}

					// UserScoreHole
					if("UserScoreHole".equals(endName)){
						// Clearing the hole flag sends the following tags back to the enclosing
						// user score history.
						ushoLst.add(usho);
						usho = new UserScoreHole();
						userScoreHoleFlag=false;
						break;
					}

					// GolfScoreHistory
					if("GolfScoreHistory".equals(endName)){

						// The score history is written as soon as it closes, and the order
						// matters. The two GolugoluUtil helpers receive the parsed lists first,
						// then the history row is updated. Old user score rows for this history id
						// are deleted next, holes before histories, because the holes are found
						// through the old histories. The parsed rows are written last, so a
						// repeated sync replaces these rows instead of duplicating them.
						golfScoreHistoryFlag = false;

						// Player持ち順番の調整
						GolugoluUtil.sortDisplayOrder(ushiLst,ushoLstLst,owner.getUserId());

						// USIとUSIholの参照整合性を持たせる
						GolugoluUtil.setUsrScrHlInUsrScrHl(gshi, ushiLst, ushoLstLst, c);

						gshDao.updateByGolfScoreHistoryId(gshi);

						// Walks ushoLstLst in step with ushiLst. With two histories, the first
						// pass inserts ushoLstLst.get(0) and the second inserts ushoLstLst.get(1).
						int counterUsrScrHstry = 0;
						// Dataの重複を避けるためここで一旦検索して、物理削除する
						List<UserScoreHistory> tmpBeforeUshiList = ushiDao.selectByGolfScoreHistoryId(gshi.getGolfScoreHistoryId());

						ushoDao.deleteByUsrScrHstyList(tmpBeforeUshiList);
						ushiDao.deleteByGolfScoreHistoryId(gshi.getGolfScoreHistoryId());


						// USIDao relation Data
						for(UserScoreHistory usrScrHstry :ushiLst){

							ushiDao.updateByScoreId(usrScrHstry);

							for(UserScoreHole tmpHole: ushoLstLst.get(counterUsrScrHstry++)){
								ushoDao.insert(tmpHole);
							}
						}

						// Fresh state for a following GolfScoreHistory. The lists are cleared in
						// place, not replaced.
						gshi = new GolfScoreHistory();
						gshi.setUid(UUID.randomUUID().toString());

						ushiLst.clear();
						ushoLstLst.clear();
						break;
					}

					if("Club".equals(endName)){
						clubList.add(club);
						club = new Club();
						break;
					}

					if("Memo".equals(endName)){
						memoList.add(memo);
						break;
					}

					break;
				default:
					break;
				}
					e = xmlPullParser.next();
			}

			// friend更新
			for(Golfer tmpFriend:friendList){
				tmpFriend.setVisible(Golfer.VISIBLE);
				if(owner.getUserId() == tmpFriend.getUserId()){
					tmpFriend.setDisplayName(owner.getDisplayName());
				}
				golferDao.upsert(tmpFriend);
			}


			// compCounter pairs each competition with the member list at the same index.
			int compCounter = 0;

			for(Competitions compe : compeList){
				compeDao.updateByCompeId(compe);

				// competition_invited update
				for(Golfer compeMember : compeMemberList.get(compCounter)){

					// Each listed member is recorded as having accepted the invite to this
					// competition, then made visible and inserted as a competition member.
					Integer cmpMmbUserId = compeMember.getUserId();

					// competitionInvite update
					CompetitionInvite competitionInvite = new CompetitionInvite();
					competitionInvite.setGolfer(cmpMmbUserId);
					competitionInvite.setIsAccepted(CompetitionInvite.ACCEPTED);
					competitionInvite.setCompetition(compe.getIdCompetition());

					compeInviteDao.updateByCompe(competitionInvite);

					// compe member precheck
					compeMember.setVisible(Golfer.VISIBLE);

					// insert compe member
					golferDao.insertCompeMember(compeMember);
				}
				compCounter++;
			}


			// 全人数の更新
			if(totalUser!=null){
				AppSettingDao appDao = AppSettingDao.getInstance();
				appDao.updateTotalUser(totalUser);
			}

			// クラブの同期結果更新
			for(Club tmpClub:clubList){
				// A club id of 0 is skipped, so only clubs carrying a nonzero id are updated.
				if(tmpClub.getClubId()!=0){
					clubDao.updateSyncResult(tmpClub);
				}
			}

			// holeMemo更新
			GolfHoleDao ghDao = GolfHoleDao.getInstance();
			// Each memo overwrites the stored memo of the hole with that id.
			for(Memo tmpMemo:memoList){
				ghDao.updateHoleMemo(tmpMemo.holeId, tmpMemo.memo);
			}

	    	// Marks the transaction successful before ending it, whereas the catch path ends it
	    	// without this mark.
	    	golferDao.setTransactionSuccessful();
	    	golferDao.endTransaction();
	    	return GolugoluConst.ANALYSIS_XML_TRUE;
	    }catch(Exception e){
	    	// Any failure lands here and reports ANALYSIS_XML_FALSE, including a malformed number
	    	// or date, or a value tag read before its object exists.
	    	LogUtil.e("golugolu","ERROR IN CODE: "+e.toString());
	    	e.printStackTrace();
			golferDao.endTransaction();
			return GolugoluConst.ANALYSIS_XML_FALSE;
	    }
	}

	/**
	 * Builds the request body for a full sync. It reads the owner, the owner's score histories,
	 * the dirty clubs and all friends in one DAO session, then serializes them with the owner's
	 * uid and wraps the XML as form part 2.
	 */
	public static String getSyncAllDataXML(Context c){
		GolferDao glfDao = GolferDao.getInstance();
		glfDao.beginAll();
		Golfer golfer = glfDao.selectOwner();

		GolfScoreHistoryDao gshDao = GolfScoreHistoryDao.getInstance();
		List<GolfScoreHistory> gshList = gshDao.selectUserHistory(golfer.getUserId());

		List<UserScoreHistory> ushList = new ArrayList<UserScoreHistory>();

		ClubDao clubDao = ClubDao.getInstance();
		List<Club> clubList = clubDao.selectByIsDirty();

		List<Golfer> friendList = glfDao.selectByAllFriend();

		glfDao.endAll();

		SyncAllDataXML syncAllDataXML = new SyncAllDataXML(golfer.getUid(),3,gshList,clubList,friendList);

		return additionXmlInfo(syncAllDataXML.getXML(),2);

	}

	/**
	 * Wraps XML as one multipart/form-data part: a boundary line, Content-Disposition,
	 * Content-Type, a blank line, the XML and the boundary again. num picks the form field: 1
	 * gives name scorecard with file scorecard.xml, and 2 gives mobileSyncScoreCardModel with
	 * mobileSyncScoreCardModel.xml. Any other value leaves the disposition with no name or
	 * filename.
	 */
	public static String additionXmlInfo(String xmlData,int num){
		StringBuilder xml = new StringBuilder();
		xml.append("--0xKhTmLbOuNdArY\r\n");
		// 注意事項：各要素のname = httpClientプログラムのパラメータ名
		xml.append("Content-Disposition: form-data;");
		if(num==1){
			xml.append(" name=\"scorecard\";");
			xml.append(" filename=\"scorecard.xml\"");
		}else if(num==2){
			xml.append(" name=\"mobileSyncScoreCardModel\";");
			xml.append(" filename=\"mobileSyncScoreCardModel.xml\"");
		}
		// Each header line ends with CRLF, and an empty line separates the headers from the XML,
		// as multipart parts require.
		xml.append("\r\n");
		xml.append("Content-Type: application/octet-stream\r\n\r\n"); // CONTENT_TYPE;
		xml.append(xmlData);
		xml.append("\r\n--0xKhTmLbOuNdArY\r\n"); // MULTIPART_FORM_DATA_BOUNDARY;

		return xml.toString();
	}

	/**
	 * Sends the stored courses to the server and rebuilds each course UID it returns. Returns 2
	 * when the reply is null or anything throws. Returns 0 when the reply is blank or every course
	 * parsed, and 1 when any course detail failed.
	 */
	public static int syncAllCourse(String uid,Context c){
		try{
			GolfCourseDao golfCourseDao = new GolfCourseDao(c);
			golfCourseDao.beginAll();
			// The course list is read in its own short session, which ends before the network
			// call.
			List<GolfCourse> golfCourseList = golfCourseDao.select();
			golfCourseDao.endAll();

			String result = Connect.syncAllCourseData(uid,golfCourseList);
			if(result == null){
				return 2;
			}
			if("".equals(result.trim())){
				return 0;
			}

			// The reply lists course UIDs separated by @@@, and each UID is fetched and parsed in
			// turn.
			String[] results = result.split("@@@");
			int syncCourseRes = 0;
			// A calendar set to millisecond 0 supplies the date argument for every detail request.
			Calendar tmpCal = Calendar.getInstance();
			tmpCal.setTimeInMillis(0);
			for(int i = 0;i<results.length;i++){
				long startTime = System.currentTimeMillis();
				syncCourseRes+=analysisCourseDetail(results[i],Connect.searchCourseDetail(results[i],tmpCal.getTime()),c);
				LogUtil.i("golugolu","parsed 1 course in "+(System.currentTimeMillis()-startTime));
			}
			LogUtil.i("syncCourseEnd",""+results.length);

			// analysisCourseDetail returns 0, 1 or 2, so any failure makes the sum nonzero. For
			// example, results 0, 2 and 0 sum to 2, which gives 1.
			return (syncCourseRes==0)?0:1;


		}catch(Exception e){
			return 2;
		}
	}

	/**
	 * Uploads the round in ActiveData for gsh and then runs a full sync. It returns
	 * SCORE_UPLOAD_FAILED without a connection, or when the reply lacks @@@; in the second case
	 * gsh is first saved as finished but not uploaded. A score of zero or less returns
	 * SCORE_UPLOAD_CONTAINED_ZERO before anything is sent. After a good upload it returns
	 * SCORE_UPLOAD_ALL_SUCCESS if the sync is applied, and SCORE_UPLOAD_ONLY_UPLOAD otherwise.
	 */
	public static int uploadScoreRecord(GolfScoreHistory gsh,Context c){
		try{

			GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(c);
			String upData;

			if(GolugoluUtil.getConnectState(c)){

				GolfScoreHistoryXML glfScrHstryXML = new GolfScoreHistoryXML();
				List<UserScoreHistoryXML> usrScrHstryXMLList = new ArrayList<UserScoreHistoryXML>();

				boolean halfFlag = false;

				// インセッションが無い(9ホールのみ)ときのフラグ
				if(ActiveData.getInSession() == 0){
					halfFlag = true;
				}

				GolfHoleDao ghDao = GolfHoleDao.getInstance();
				// This hole session only covers reading hole memos. It is ended in finally without
				// a success mark, including on the early return for a bad score.
				ghDao.beginAll();
				try{


				for(int player = 0;player < ActiveData.getGolferCount();player++){
					UserScoreHistoryXML usrScrHstryXML = new UserScoreHistoryXML();
					List<UserScoreHoleXML> usrScrHlList = new ArrayList<UserScoreHoleXML>();

					// Holes 0 to 8 come from the out list, and 9 to 17 from the in list shifted by
					// 9. Index 12, for example, reads getScoreDataIn().get(3) and is tagged with
					// the in session.
					for(int scoreCardCount = 0; scoreCardCount < (halfFlag?9:18);scoreCardCount++){
						UserScoreHoleXML tmpUsrScrHlXML = new UserScoreHoleXML();
						ScoreCard scoreCard = null;
						//Out
						if(scoreCardCount<9){
							scoreCard = ActiveData.getScoreDataOut().get(scoreCardCount);

						//In
						}else{
							scoreCard = ActiveData.getScoreDataIn().get(scoreCardCount-9);
						}

						// One player with a score of zero or less on any hole blocks the whole
						// upload.
						if(scoreCard.getScores()[player]<=0){
							return GolugoluConst.SCORE_UPLOAD_CONTAINED_ZERO;
						}

						// とりあえずplayer持ちのデータをここで入れる、他は-1としておく
						if(player == 0){
							// Only the first player also carries the hole's memo, read from the
							// database by hole id.
							GolfHole golfHole = ghDao.selectByHoleId(scoreCard.getHoleId());
							tmpUsrScrHlXML.setAll(
									scoreCard.getScores()[player],
									scoreCard.getCarry(),
									scoreCard.getFairWay(),
									scoreCard.getTotalPutts(),
									scoreCard.getPenalty(),
									scoreCard.getOb(),
									scoreCard.getTeeClub(),
									scoreCard.getHoleDistanceId(),
									(scoreCardCount<9)?ActiveData.getOutSession():ActiveData.getInSession(),
									golfHole.getHoleMemo()
								);
						}else{
							// Carry, fairway and hole distance are still copied from the shared
							// score card here, and the memo is sent empty.
							tmpUsrScrHlXML.setAll(
									scoreCard.getScores()[player],
									scoreCard.getCarry(),
									scoreCard.getFairWay(),
									(player == 0) ? scoreCard.getTotalPutts() : -1,
									(player == 0) ? scoreCard.getPenalty() : -1,
									(player == 0) ? scoreCard.getOb() : -1,
									(player == 0) ? scoreCard.getTeeClub() : -1,
									scoreCard.getHoleDistanceId(),
									(scoreCardCount<9)?ActiveData.getOutSession():ActiveData.getInSession(),
									""
								);
						}
						usrScrHlList.add(tmpUsrScrHlXML);
					}

					Golfer golfer = ActiveData.getGolfer().get(player);

					// The fourth value is 1 for the first player and the player's user id for the
					// others. The player index becomes the display order.
					usrScrHstryXML.setAll(
							ActiveData.getScoreIdList().get(player),
							golfer.getUserId(),
							golfer.getEmail(),
							(player == 0) ? 1 : golfer.getUserId(),
							player,
							usrScrHlList);
					usrScrHstryXMLList.add(usrScrHstryXML);

				}
				}finally{
					ghDao.endTransaction();
				}

				// Formats the start time as a local date-time joined by T, and the offset after it
				// is appended as fixed text.
				SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

				glfScrHstryXML.setAll(
						gsh.getVisible(),
						gsh.getGolfScoreHistoryId(),
						ActiveData.getCompeId(),
						ActiveData.getCourseId(),
						sdt.format(ActiveData.getStartDate().getTime())+"+09:00",// "+09:00"は日本の地域から得た場合の時間のoffset,動的に生成する必用がある
						ActiveData.getComment(),
						ActiveData.getOutSession(),
						ActiveData.getInSession(),
						ActiveData.getWeather(),
						ActiveData.getGreenId(),
						0,
						gsh.getOverAllRating(),
						gsh.getMoneyRating(),
						gsh.getChallengeRating(),
						gsh.getServiceRating(),
						gsh.getReview(),
						usrScrHstryXMLList
						);

				// Form part 1 carries the score card.
				upData = additionXmlInfo(glfScrHstryXML.createXML(),1);


				String upLoadRes =Connect.uploadScore(upData,c);

				LogUtil.i("uploadRes",upLoadRes);

				// A good reply holds the new server history id and its last-modified value
				// separated by @@@. Anything else counts as a failed upload.
				if(upLoadRes == null || upLoadRes.indexOf("@@@") < 0){
					failedUpload(gsh,GolfScoreHistory.FINISHED_TRUE,GolfScoreHistory.UPLOADED_FALSE,c);
					return GolugoluConst.SCORE_UPLOAD_FAILED;
				//Upload Scorecard Success
				}else{
					String[] results = upLoadRes.split("@@@");

					gshDao.beginAll();

					// preId is the local id before renumbering. It locates both the history row
					// and its user score rows, which are moved to the server id inside one
					// transaction.
					int preId = gsh.getGolfScoreHistoryId();

					gsh.setGolfScoreHistoryId(Integer.parseInt(results[0]));
					gsh.setLastModified(Float.parseFloat(results[1]));
					gsh.setFinished(GolfScoreHistory.FINISHED_TRUE);
					gsh.setUploaded(GolfScoreHistory.UPLOADED_TRUE);

					gshDao.updateToGolfScoreHistoryId(gsh,preId);

					UserScoreHistoryDao ushDao = new UserScoreHistoryDao(c);
					List<UserScoreHistory> ushLst = ushDao.selectByGolfScoreHistoryId(preId);

					for(UserScoreHistory ush:ushLst){
						ush.setGolfScoreHistory(gsh.getGolfScoreHistoryId());
						ush.setVisible(GolugoluConst.VISIBLE);
						ush.setIsDirty(UserScoreHistory.IS_DIRTY_FALSE);
						ushDao.updateByScoreId(ush);
					}

					gshDao.setTransactionSuccessful();
					gshDao.endTransaction();

					// The full sync runs only after the commit, so its failure just downgrades the
					// result. A null or empty reply leaves anaRes at -1, which also gives
					// SCORE_UPLOAD_ONLY_UPLOAD.
					String syncRes = Connect.syncAllData(c);

					int anaRes = -1;
					if(syncRes!=null&&!"".equals(syncRes)){
						LogUtil.i("upload and sync","upload:"+(upLoadRes!=null)+", sync:"+(syncRes!=null));
						anaRes = SyncUtil.analysisSyncXml2(syncRes, c);
					}
					return (anaRes == GolugoluConst.ANALYSIS_XML_TRUE)?GolugoluConst.SCORE_UPLOAD_ALL_SUCCESS:((GolugoluConst.ANALYSIS_XML_FALSE==anaRes)?GolugoluConst.SCORE_UPLOAD_ONLY_UPLOAD:GolugoluConst.SCORE_UPLOAD_ONLY_UPLOAD);
				}
			}else{
				return GolugoluConst.SCORE_UPLOAD_FAILED;
			}


		}catch(Exception e){
	        // Any exception reports SCORE_UPLOAD_FAILED, including a non-numeric id or time in the
	        // reply.
	        LogUtil.e("golugolu",e.toString());
	        e.printStackTrace();
			return GolugoluConst.SCORE_UPLOAD_FAILED;
		}
	}

	/**
	 * Saves gsh with the given finished and uploaded flags. Every user score history sharing its
	 * uid is then pointed at gsh's current id and made visible.
	 */
	private static void failedUpload(GolfScoreHistory gsh,int finished,int uploaded,Context c){
		GolfScoreHistoryDao gshDao = new GolfScoreHistoryDao(c);
		gshDao.beginAll();

		gsh.setFinished(finished);
		gsh.setUploaded(uploaded);
		gshDao.updateByGolfScoreHistoryId(gsh);

		UserScoreHistoryDao ushDao = new UserScoreHistoryDao(c);
		List<UserScoreHistory> ushLst = ushDao.selectByUid(gsh.getUid());

		for(UserScoreHistory ush:ushLst){
			ush.setGolfScoreHistory(gsh.getGolfScoreHistoryId());
			ush.setVisible(GolugoluConst.VISIBLE);
			ushDao.updateByScoreId(ush);
		}

		gshDao.endAll();
	}

	/**
	 * Replaces the course identified by courseUID with the data in the detail XML. Returns 1 for a
	 * null result, 0 after a full parse and commit, and 2 when parsing or a write throws; in that
	 * case the transaction ends without a success mark. Rows already stored for the UID are
	 * deleted first, inside the same transaction.
	 */
	public static int analysisCourseDetail(String courseUID,String result,Context c){

		if(result == null){
			return 1;
		}

	    GolfGreen golfGreen;
	    GreenNames greenNames;
	    GolfSessionStartPosition golfSession;
	    StartSessionNames startSessionName;
	    GolfHole golfHole;
	    GolfHoleDistance golfDistance;
	    TeePosition golfTee;
	    TeePositions teePositions;
	    GolfHoleCoordinates golfCoordinate;
	    GolfCourse gc;


	    GolfGreenDao ggDao = new GolfGreenDao(c);
		GreenNamesDao gnDao = new GreenNamesDao(c);
		GolfSessionStartPositionDao gsDao = new GolfSessionStartPositionDao(c);
		StartSessionNamesDao ssDao = new StartSessionNamesDao(c);
		GolfHoleDao ghDao = new GolfHoleDao(c);
		GolfHoleDistanceDao ghdDao = new GolfHoleDistanceDao(c);
		TeePositionDao tpDao = new TeePositionDao(c);
		TeePositionsDao tpsDao = new TeePositionsDao(c);
		GolfHoleCoordinatesDao ghcDao = new GolfHoleCoordinatesDao(c);
		GolfCourseDao gcDao = new GolfCourseDao(c);


	    //coordinate
	    golfCoordinate = null;
	    //platform,hole,tee distance
	    golfDistance = null;
	    golfTee = null;
	    golfHole = null;
	    //session,green
	    golfSession = null;
	    golfGreen = null;

	    gc = new GolfCourse();

		// まず先に登録済みのコースを検索
		gcDao.beginAll();

		{
			// 登録済みのコースとそれに関連するデータを削除
			GolfCourse tmpGc = gcDao.selectUid(courseUID);

			if(tmpGc!=null){
				gcDao.deleteByCourseId(tmpGc.getCourseId());

				// Holes are listed before they are deleted because their ids are needed to remove
				// the distances and coordinates that point to them.
				List<GolfHole> ghList = ghDao.selectByCourseId(tmpGc.getCourseId());

				ghDao.deleteByCourseId(tmpGc.getCourseId());

				for(GolfHole gh:ghList){
					ghdDao.deleteByHoleId(gh.getHoleId());
					ghcDao.deleteByHoleId(gh.getHoleId());
				}

				gnDao.deleteByCourseId(tmpGc.getCourseId());
				ssDao.deleteByCourseId(tmpGc.getCourseId());
				tpsDao.deleteByCourseId(tmpGc.getCourseId());
			}

		}

		String name="";
		String endName="";

		try{
			// Becomes 1 once any GolfHoleCoordinate appears, and is saved on the course at its end
			// tag.
			Integer hasCoord = 0;

	    	InputStream is = new ByteArrayInputStream(result.getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is,"UTF-8");
			int e = xmlPullParser.getEventType();

			while(e != XmlPullParser.END_DOCUMENT){

				switch(e){

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.START_TAG:

					// Tags are matched by name alone, with no nesting state. Each value goes into
					// the most recently started object of its kind, and a value arriving before
					// any such object throws and aborts the course.
					name = xmlPullParser.getName();


					if("GolfHoleCoordinate".equals(name)){
						golfCoordinate = new GolfHoleCoordinates();
						hasCoord=1;
						break;
					}
					if("idCoordinates".equals(name)){
						xmlPullParser.next();
						golfCoordinate.setIdCoordinates(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("latitude".equals(name)){
						xmlPullParser.next();
						golfCoordinate.setLatitude(Float.valueOf(xmlPullParser.getText()));
						break;
					}
					if("longitude".equals(name)){
						xmlPullParser.next();
						golfCoordinate.setLongitude(Float.valueOf( xmlPullParser.getText()));
						break;
					}
					if("CoordinateType".equals(name)){
						xmlPullParser.next();
						golfCoordinate.setCoordinatesType(Integer.parseInt(xmlPullParser.getText()));
						break;
					}

					// A distance block also starts a tee. TeePositionName and TeePositionId fill
					// that tee, and the two are saved together when the block closes.
					if("GolfHoleDistance".equals(name)){
						golfDistance = new GolfHoleDistance();
						golfTee = new TeePosition();
						break;
					}
					if("HoleDistanceID".equals(name)){
						xmlPullParser.next();
						golfDistance.setHoleDisanceId(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("TeePositionName".equals(name)){
						xmlPullParser.next();
						golfTee.setTeePositionName(xmlPullParser.getText());
						break;
					}
					if("TeePositionId".equals(name)){
						xmlPullParser.next();
						golfTee.setTeeId(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("Distance".equals(name)){
						xmlPullParser.next();
						golfDistance.setDistance(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("DisplayOrder".equals(name)){
						xmlPullParser.next();
						golfDistance.setDisplayOrder((Integer.parseInt(xmlPullParser.getText())));
						break;
					}

					//Hole tag
					if("GolfHole".equals(name)){
						golfHole = new GolfHole();
						break;
					}
					if("HoleID".equals(name)){
						xmlPullParser.next();
						golfHole.setHoleId(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("HoleDisplayOrder".equals(name)){
						xmlPullParser.next();
						golfHole.setHoleDisplayOrder(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("HDCP".equals(name)){
						xmlPullParser.next();
						golfHole.setHdcp(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("PAR".equals(name)){
						xmlPullParser.next();
						golfHole.setPar(Integer.parseInt(xmlPullParser.getText()));
						break;
					}

					// session tag
					if("GolfSession".equals(name)){
						golfSession = new GolfSessionStartPosition();
						break;
					}
					if("idSession".equals(name)){
						xmlPullParser.next();
						golfSession.setIdSession(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("SessionName".equals(name)){
						xmlPullParser.next();
						golfSession.setSessionName(xmlPullParser.getText());
						break;
					}

					//green tag
					if("GolfGreen".equals(name)){
						golfGreen = new GolfGreen();
						break;
					}
					if("GreenName".equals(name)){
						xmlPullParser.next();
						golfGreen.setGreenName(xmlPullParser.getText());
						break;
					}
					if("idGreen".equals(name)){
						xmlPullParser.next();
						golfGreen.setIdGreen(Integer.parseInt(xmlPullParser.getText()));
						break;
					}

					// Course tag
					if("CourseID".equals(name)){
						xmlPullParser.next();
						gc.setCourseId(Integer.parseInt(xmlPullParser.getText()));
						break;
					}
					if("CourseName".equals(name)){
						xmlPullParser.next();
						gc.setCourseName(xmlPullParser.getText());
						break;
					}
					if("StateCode".equals(name)){
						xmlPullParser.next();
						gc.setStateName(xmlPullParser.getText());
						break;
					}


					break;
				case XmlPullParser.END_TAG:

					endName = xmlPullParser.getName();

					// Green and session end tags upsert the shared record and add a link row from
					// this course to it.
					if("GolfGreen".equals(endName)){
						ggDao.upsert(golfGreen);
						//registered in green_names table
						greenNames = new GreenNames();
						// gc's id is read here, so CourseID must come before the first green end
						// tag, and the same holds for every link row below.
						greenNames.setGolfCourses1(gc.getCourseId());
						greenNames.setGreenNames(golfGreen.getIdGreen());
						gnDao.insert(greenNames);
						break;
					}

					if("GolfSession".equals(endName)){
						gsDao.upsert(golfSession);
						//registered in startsession_names table
						startSessionName = new StartSessionNames();
						startSessionName.setGolfCourses(gc.getCourseId());
						startSessionName.setStartSessionNames(golfSession.getIdSession());
						ssDao.insert(startSessionName);
						break;
					}

					// A hole is linked to the latest session and the latest distance block read so
					// far, so both must precede the hole's end tag; a missing one throws.
					if("GolfHole".equals(endName)){
						golfHole.setGolfCourse(gc.getCourseId());
						golfHole.setGolfStartSession(golfSession.getIdSession());
						golfHole.setHoleDistanceId(golfDistance.getHoleDisanceId());
						ghDao.insert(golfHole);
						break;
					}

					// Par, display order, handicap and session name are copied into the distance
					// row from the current hole and session, along with the tee name. The tee is
					// then upserted and linked to the course.
					if("GolfHoleDistance".equals(endName)){
						golfDistance.setGolfHole(golfHole.getHoleId());
						golfDistance.setTeePosition(golfTee.getTeeId());

						golfDistance.setPar(golfHole.getPar());
						golfDistance.setHoleDisplayOrder(golfHole.getHoleDisplayOrder());
						golfDistance.setCourseId(gc.getCourseId());
						golfDistance.setSessionId(golfSession.getIdSession());
						golfDistance.setHdcp(golfHole.getHdcp());
						golfDistance.setTeeName(golfTee.getTeePositionName());
						golfDistance.setSessionName(golfSession.getSessionName());

						ghdDao.insert(golfDistance);
						tpDao.upsert(golfTee);

						//registered in teepositons table
						teePositions = new TeePositions();
						teePositions.setGolfCourses2(gc.getCourseId());
						teePositions.setTeePositions(golfTee.getTeeId());
						tpsDao.insert(teePositions);
						break;
					}

					// A coordinate belongs to whichever hole was started most recently.
					if("GolfHoleCoordinate".equals(endName)){
						golfCoordinate.setGolfHole(golfHole.getHoleId());
						ghcDao.insert(golfCoordinate);
						break;
					}

					if("GolfCourse".equals(endName)){
						//set data

						Calendar cal = Calendar.getInstance();
						// The current time serves as both the create date and the last-modified
						// millis, and the course keeps the UID it was requested with.
						gc.setCreateDate(new Timestamp(cal.getTimeInMillis()));
						gc.setLastModified(cal.getTimeInMillis());
						gc.setUid(courseUID);
						gc.setHasCoordinate(hasCoord);
						gcDao.insert(gc);

						//greenが無い場合に新規登録
						if(golfGreen == null){
							//registered in green_names table
							greenNames = new GreenNames();
							// Green id 1 is linked as the course's only green.
							greenNames.setGolfCourses1(gc.getCourseId());
							greenNames.setGreenNames(1);
							gnDao.insert(greenNames);
						}
					}
					break;
				default:
					break;
				}
				e = xmlPullParser.next();

			}
	    	gcDao.setTransactionSuccessful();
	    	gcDao.endTransaction();
	    	return 0;

	    }catch(Exception e){

	    	// Logs the last start tag and end tag seen, which places where the XML failed.
	    	LogUtil.e("golugolu","Error When Parsing "+name+" endName = "+endName);
	    	e.printStackTrace();
	    	gcDao.endTransaction();
	    	return 2;
	    }

	}

	/**
	 * Collects one SnsFriend per Friend element. A parser or IO error stops parsing and returns
	 * the friends finished so far. A null result throws NullPointerException because it is read
	 * before the try, and a bad number propagates because only parser and IO exceptions are
	 * caught.
	 */
	public static List<SnsFriend> analysisSnsSearchXml(String result){
		InputStream is = new ByteArrayInputStream(result.getBytes());
		XmlPullParser xmlPullParser = Xml.newPullParser();

		List<SnsFriend> snsList = new ArrayList<SnsFriend>();
		SnsFriend sns = new SnsFriend();

		try{
			xmlPullParser.setInput(is,"UTF-8");
			int e = xmlPullParser.getEventType();

			while(e != XmlPullParser.END_DOCUMENT){

				switch(e){
				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					// next() runs for every start tag, Friend included, so each value handler
					// reads the text that follows its tag.
					xmlPullParser.next();

					if("Friend".equals(name)){
						sns = new SnsFriend();
					}else if("Avatar".equals(name)){
						sns.setAvatar(xmlPullParser.getText());
					}else if("BirthDay".equals(name)){
						// Uses the same T-to-hyphen conversion as score dates. A parse failure is
						// logged and leaves the birthday unset, while the rest of the friend is
						// kept.
						String t = xmlPullParser.getText();
						t = t.replace("T", "-");
						SimpleDateFormat dmt = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
						java.util.Date parseDate;
						try {
							parseDate = dmt.parse(t);

							java.sql.Timestamp birthDay = new Timestamp(parseDate.getTime());
							sns.setBirthDay(birthDay);
						} catch (ParseException e1) {
							e1.printStackTrace();
							LogUtil.e("timestamp cast err",t);
						}
					}else if("BirthState".equals(name)){
						sns.setBirthState(xmlPullParser.getText());
					}else if("FullName".equals(name)){
						sns.setFullName(xmlPullParser.getText());
					}else if("LiveState".equals(name)){
						sns.setLiveState(xmlPullParser.getText());
					}else if("NickName".equals(name)){
						sns.setNickName(xmlPullParser.getText());
					}else if("ProfileId".equals(name)){
						sns.setProfileId(Integer.parseInt(xmlPullParser.getText()));
					}else if("Relation".equals(name)){
						sns.setRelation(Integer.parseInt(xmlPullParser.getText()));
					}

					break;

				case XmlPullParser.END_TAG:

					String endName = xmlPullParser.getName();

					// A friend is stored only at its end tag, and a fresh object is made ready for
					// the next one.
					if("Friend".equals(endName)){
						snsList.add(sns);
						sns = new SnsFriend();
					}

					break;
				default:
					break;
				}
				e = xmlPullParser.next();

			}
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			LogUtil.e("XmlPullParserException","");
		} catch (IOException e1) {
			e1.printStackTrace();
			LogUtil.e("IOException","");
		}

		return snsList;
	}

	/**
	 * Fills a single FriendDetail from profile XML, or returns null for a null result. Parser and
	 * IO errors are logged and the partly filled object is returned. A non-numeric ProfileId,
	 * Following or Blocking throws out of the method.
	 */
	public static FriendDetail analysisFriendDetail(String result){

		if(result == null){
			return null;
		}

		FriendDetail fd = new FriendDetail();

		try{
			InputStream is = new ByteArrayInputStream(result.getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is,"UTF-8");
			int e = xmlPullParser.getEventType();

			while(e != XmlPullParser.END_DOCUMENT){

				switch(e){

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					xmlPullParser.next();
					if("Avatar".equals(name)){
						fd.setAvatar(xmlPullParser.getText());
					}else if("FullName".equals(name)){
						fd.setFullName(xmlPullParser.getText());
					}else if("NickName".equals(name)){
						fd.setNickName(xmlPullParser.getText());
					}else if("ProfileId".equals(name)){
						fd.setProfileId(Integer.parseInt(xmlPullParser.getText()));
					}else if("LiveState".equals(name)){
						fd.setLiveState(xmlPullParser.getText());
					}else if("BirthState".equals(name)){
						fd.setBirthState(xmlPullParser.getText());
					}else if("BirthDay".equals(name)){
						// The birthday is always stored as null, whatever the element holds.
						fd.setBirthDay(null);
					}else if("SelfNote".equals(name)){
						fd.setSelfNote(xmlPullParser.getText());
					}else if("Following".equals(name)){
						fd.setFollowing(Integer.parseInt(xmlPullParser.getText()));
					}else if("Blocking".equals(name)){
						fd.setBlocking(Integer.parseInt(xmlPullParser.getText()));
					}else if("Email".equals(name)){
						fd.setEmail(xmlPullParser.getText());
					}else if("Avatar".equals(name)){
						fd.setAvatar(xmlPullParser.getText());
					}

					break;

				default:
					break;
				}
				e = xmlPullParser.next();

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			LogUtil.e("XmlPullParserException", e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			LogUtil.e("IOException", e.getMessage());
		}

		return fd;
	}

	public static AuthenticationPlain analysisAuthenticationPlain(String result){

		if(result == null||"".equals(result)){
			return null;
		}


		AuthenticationPlain auth = new AuthenticationPlain();


		String[] results = result.split("@@@");
		// Boolean.valueOf yields true only for the text true in any letter case; any other text
		// gives false.
		auth.setAuth(Boolean.valueOf(results[0]));

		if(results.length > 1){
			// A non-numeric profile id throws NumberFormatException to the caller. Because split
			// drops trailing empty strings, an empty last field counts as missing.
			auth.setProfileId(Integer.valueOf(results[1]));
		}

		if(results.length > 2){
			auth.setFirstName(results[2]);
		}

		if(results.length > 3){
			auth.setLastName(results[3]);
		}

		if(results.length > 4){
			auth.setUserId(results[4]);
		}

		if(results.length > 5){
			auth.setDisplayName(results[5]);
		}


		return auth;

	}

	/**
	 * Collects one Photo per Photo element, with its id and its two image URLs. Any exception, a
	 * null result included, ends parsing and returns the photos completed so far.
	 */
	public static List<Photo> getAnalysisPhoto(String result){
		List<Photo> photoList = new ArrayList<Photo>();

		try{
			InputStream is = new ByteArrayInputStream(result.getBytes());
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(is,"UTF-8");
			int e = xmlPullParser.getEventType();

			Photo tmpPhoto = new Photo();
			while(e != XmlPullParser.END_DOCUMENT){

				switch(e){

				case XmlPullParser.START_DOCUMENT:

					break;

				case XmlPullParser.TEXT:

					break;

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					xmlPullParser.next();
					if("PhotoId".equals(name)){
						tmpPhoto.setPhotoId(Integer.parseInt(xmlPullParser.getText()));
					}else if("ThumbUrl".equals(name)){
						tmpPhoto.setThumbnailURL(xmlPullParser.getText());
					}else if("FullUrl".equals(name)){
						tmpPhoto.setFullURL(xmlPullParser.getText());
					}
					break;

				case XmlPullParser.END_TAG:

					String endName = xmlPullParser.getName();
					if("Photo".equals(endName)){
						photoList.add(tmpPhoto);
						tmpPhoto = new Photo();
					}
					break;
				default:
					break;
				}

				e = xmlPullParser.next();
			}

			return photoList;

	    }catch(Exception e1){
	    	LogUtil.e("golugolu","ERROR IN CODE: "+e1.toString());
	    	e1.printStackTrace();
    	}

		return photoList;
	}

	/**
	 * Pairs a hole id with its memo text between parsing the sync XML and updating the hole.
	 */
	static class Memo{
		int holeId;
		String memo;
	}
	/**
	 * Sends each locally changed hole memo to the server and clears the dirty flag only for holes
	 * whose reply is exactly True. The dirty holes and the owner uid are read in one short
	 * session, and the network calls run outside any transaction. The flags are then cleared
	 * together in a second transaction that is committed.
	 */
	public static void syncHoleMemo(Context c){
		GolfHoleDao ghDao = GolfHoleDao.getInstance();
		ghDao.beginAll();
		List<GolfHole> dirtyHoleList = ghDao.selectByDirty();
		GolferDao glfrDao = GolferDao.getInstance();
		String uid = glfrDao.selectOwner().getUid();
		ghDao.endTransaction();

		List<GolfHole> successHoleList = new ArrayList<GolfHole>();
		for(GolfHole tmpHole:dirtyHoleList){
			String result = Connect.updateHoleMemo(uid, tmpHole.getHoleId(), tmpHole.getHoleMemo());
			if("True".equals(result)){
				successHoleList.add(tmpHole);
			}
		}
		// Skips the write transaction when no upload succeeded, including when no hole was dirty.
		if(successHoleList.size()>0){
			ghDao.beginAll();
			for(GolfHole tmpHole:successHoleList){
				ghDao.updateDirty(tmpHole.getHoleId(), false);
			}
			ghDao.setTransactionSuccessful();
			ghDao.endTransaction();
		}
	}
}
