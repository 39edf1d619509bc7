/*
 * Lets the user set up a round on the course held in ActiveData: date, weather, green, the
 * sessions played for the out and in halves, and the tee. InitiateView reads stored choices from
 * ActiveData, falls back to defaults, fills the spinners and the date button, and builds score
 * cards when none exist yet. Spinner listeners write choices back; session changes go through
 * setSessionValues, which keeps the two halves on different sessions and rebuilds their score
 * cards. The second title action saves date, weather, green and tee to ActiveData before opening
 * player selection, and the ND contest label is refreshed after returning from the contest screen.
 */
package base.golugolu_f.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import base.golugolu_f.adapter.SpinnerWithImageAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.GolfGreen;
import base.golugolu_f.db.GolfGreenDao;
import base.golugolu_f.db.GolfSessionStartPosition;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.util.GolugoluUtil;
import base.golugolu_f.util.ScoreCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class Z104_CourseDetailSelectA extends BaseActivity {

	/**
	 * Greens of the current course, in the order the green spinner shows them, so a spinner
	 * position indexes this list directly.
	 */
	protected List<GolfGreen> greenList;
    protected List<TeePosition> teeList;
    /**
     * Sessions of the course as loaded; the out spinner lists their names in this same order.
     */
    protected List<GolfSessionStartPosition> sessionListOut;
    /**
     * The sessions of sessionListOut in the same order, possibly followed by a no-session entry
     * with id 0; rebuilt by getSessionAdapter(false) and indexed by in-spinner positions.
     */
    protected List<GolfSessionStartPosition> sessionListIn;
    /**
     * Selectors passed to setSessionValues to say which half's spinner changed.
     */
    protected final int OUT_SESSION = 0, IN_SESSION = 1;

	// variables
    protected int outSession = 0;
    /**
     * Spinner positions, not session ids; only InitiateView sets them.
     */
    protected int inSession = 1;
    
    protected int firstOutSessionValue = -1;
    protected int firstInSessionValue = -1;
    /**
     * Weather code as stored in ActiveData; GolugoluUtil converts between this code and the
     * spinner position.
     */
    protected int weatherValue = -1;
    /**
     * Id of the chosen green, not a position; stays 0 when nothing is stored and the course has no
     * greens.
     */
    protected int greenValue = 0;

	/**
	 * The tee dialog, kept in a field so its own item handler can dismiss it.
	 */
	protected AlertDialog alert;

    // spinners
    protected Spinner weatherSpinner;
    protected Spinner greenSpinner;
    protected Spinner outSessionSpinner;
    protected Spinner inSessionSpinner;
    protected Button btnNDContest;
    
    /**
     * sessionChangeFlag is set when a different session id is chosen, weatherChangeFlag on every
     * weather selection; nothing in this class resets either.
     */
    protected boolean sessionChangeFlag = false;
    protected boolean weatherChangeFlag = false;
    
    /**
     * Taken from ActiveData during setup; showNDContest reads ActiveData.getNdMap() again rather
     * than this field.
     */
    Map<Integer, boolean[]> ndMap;

    // Calendar and button
    protected Calendar cal;
    protected Button btnDate;
    protected DatePicker datePicker;

    @Override
    public void onCreateSub(Bundle savedInstanceState) {
        setContentView(R.layout.z104_course_detail_select);

        InitiateView();
    }

    /**
     * Builds the screen from ActiveData in a fixed order; the in spinner must be set up after the
     * out one, because its default position is compared with outSession and its list is produced
     * by getSessionAdapter(false).
     */
    protected void InitiateView() {

        Integer courseId = ActiveData.getCourseId();
        // CourseData Init
        GolfGreenDao golfGreenDao = new GolfGreenDao(this);
        // The transaction begun here stays open while sessions and the ND map are read, and is
        // ended further down.
        golfGreenDao.beginAll();
		greenList = golfGreenDao.selectByCourseId(courseId);
		
		// A stored green id wins; otherwise the course's first green is used.
		if(ActiveData.getGreenId() == null) {
			if(greenList.size() > 0) {
				greenValue = greenList.get(0).getIdGreen();
			}
		} else {
			greenValue = ActiveData.getGreenId();
		}

        teeList = ActiveData.getTees();
        
        // The Z112 subclass keeps whatever tee is already stored; this screen resets it to the
        // first tee of the list.
        if (!(this instanceof Z112_CourseDetailChangeA)) {
        	ActiveData.setTee(teeList.get(0).getTeeId(), teeList.get(0).getTeePositionName());
		}

        GolfSessionStartPositionDao gsspDao = GolfSessionStartPositionDao
                .getInstance();
        sessionListOut = gsspDao.selectByCourseId(courseId);
        // The no-session entry (id 0) is appended to this list, which goes to
        // ActiveData.setSessions, not to sessionListOut, which the out spinner mirrors.
        List<GolfSessionStartPosition> tmpAllSession = gsspDao.selectByCourseId(courseId);
        GolfSessionStartPosition noSession = new GolfSessionStartPosition();
        noSession.setIdSession(0);
        noSession.setSessionName(getResources().getText(R.string.noSession).toString());
        tmpAllSession.add(noSession);
        
        ActiveData.setSessions(tmpAllSession);
        
        ndMap = ActiveData.getNdMap();

        golfGreenDao.endTransaction();

        // stored start date, or today
        cal = ActiveData.getStartDate();
        if (cal == null) {
            cal = Calendar.getInstance();
        }

        // Weather Init
        weatherValue = ActiveData.getWeather();

        int[] weatherImages = {R.drawable.sunny, R.drawable.cloudy, R.drawable.rain};
        String[] weaherText = {
                getResources().getText(R.string.Sunny).toString(),
                getResources().getText(R.string.Cloudy).toString(),
                getResources().getText(R.string.Rain).toString()
            };
        SpinnerWithImageAdapter weatherAdapter = 
        		new SpinnerWithImageAdapter(this, weatherImages, weaherText);
        weatherSpinner = (Spinner) findViewById(R.id.z104_weather_spinner);
        weatherSpinner.setAdapter(weatherAdapter);
        // The listener is attached before setSelection, so the selection made here can reach
        // onWeatherItemSelected and set weatherChangeFlag.
        weatherSpinner.setOnItemSelectedListener(new onWeatherItemSelected());
        weatherSpinner.setSelection(GolugoluUtil.getWeatherItemValue(weatherValue));

        // With no stored out session the course's first session id is stored, so later unboxing of
        // getOutSession() has a value.
        ActiveData.setOutSession(ActiveData.getOutSession() == null ? sessionListOut
                .get(0).getIdSession() : ActiveData.getOutSession());
        // Converts the stored session id to its position in sessionListOut for the spinner.
        outSession = GolugoluUtil.getSessionItemPos(sessionListOut, ActiveData.getOutSession());

        outSessionSpinner = (Spinner) findViewById(R.id.z104_outSession_spinner);
        outSessionSpinner.setAdapter(getSessionAdapter(true));
        outSessionSpinner.setOnItemSelectedListener(new onOutSessionItemSelected());
        outSessionSpinner.setSelection(outSession);

        // Must exist before getSessionAdapter(false), which clears and refills it.
        sessionListIn = new ArrayList<GolfSessionStartPosition>();

        // With nothing stored, the in half defaults to the course's second session, or to no
        // session (id 0) when the course has only one.
        ActiveData.setInSession(ActiveData.getInSession() == null ? (sessionListOut.size() > 1 ? sessionListOut.get(1).getIdSession() : 0) : ActiveData.getInSession());

        inSessionSpinner = (Spinner) findViewById(R.id.z104_inSession_spinner);
        inSessionSpinner.setAdapter(getSessionAdapter(false));
        // The lookup runs after getSessionAdapter(false), so sessionListIn is already filled.
        inSession = GolugoluUtil.getSessionItemPos(sessionListIn, ActiveData.getInSession());
        inSessionSpinner.setOnItemSelectedListener(new onInSessionItemSelected());
        // Both lists share their leading order, so equal positions mean the same session; the in
        // half then moves one entry down, e.g. out at position 0 and in at 0 gives in at 1.
        inSession = (outSession == inSession) ? (inSession + 1) : inSession;
        inSessionSpinner.setSelection(inSession);

        // Cards for both halves are built only when the out half has none, or when a real in
        // session is chosen and the in half has none; existing cards are kept.
        if (ActiveData.getScoreDataOut().size() < 1 || (ActiveData.getInSession().intValue() != 0 && ActiveData.getScoreDataIn().size() < 1)) {
            List<ScoreCard> firstScoreDataOut = GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), true);
			List<ScoreCard> firstScoreDataIn = GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), false);
			// 初期表示時に打順情報を設定
			ActiveData.setScoreDataOut(firstScoreDataOut);
			ActiveData.setScoreDataIn(firstScoreDataIn);
		}

        // Hides when one course
        if (1 < greenList.size()) {
            findViewById(R.id.greenLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.z104_greenName_spinner).setVisibility(
                    View.VISIBLE);
            ArrayList<CharSequence> greens = new ArrayList<CharSequence>();
            for (GolfGreen green : greenList) {
                greens.add(green.getGreenName());
            }

            ArrayAdapter<CharSequence> greenAdapter = new ArrayAdapter<CharSequence>(
                    this, android.R.layout.simple_spinner_item, greens);

            greenSpinner = (Spinner) findViewById(R.id.z104_greenName_spinner);
			greenAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			greenSpinner.setAdapter(greenAdapter);
			greenSpinner.setOnItemSelectedListener(new onGreenSelected());
			// The stored green id is converted to its position in greenList.
			greenSpinner.setSelection(GolugoluUtil.getGreenItemPos(greenList, greenValue));
        } else {
            findViewById(R.id.greenLayout).setVisibility(View.GONE);
        }

        btnDate = (Button) findViewById(R.id.z104_scoredate_btn);
        btnDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A new picker is made on each tap, starting from the date held in cal.
                datePicker = new DatePicker(Z104_CourseDetailSelectA.this);
                datePicker
                        .init(cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH),
                                null);

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Z104_CourseDetailSelectA.this);
                builder.setTitle(getResources().getText(R.string.ScoreDate));
                builder.setView(datePicker);
                builder.setPositiveButton(
                        getResources().getText(R.string.SettingTitle),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only year, month and day change; cal keeps its time of day,
                                // which the date check of the second title action compares too.
                                cal.set(datePicker.getYear(),
                                        datePicker.getMonth(),
                                        datePicker.getDayOfMonth());
                                Calendar now = Calendar.getInstance();
                                // A date on the same calendar day as now shows the Today label
                                // instead of the formatted date.
                                if( cal.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                                		&& cal.get(Calendar.MONTH) == now.get(Calendar.MONTH) 
                                		&& cal.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) ) {
                                	btnDate.setText(getResources().getText(R.string.Today));
                                } else {
                                	btnDate.setText(GolugoluUtil.getDateString(cal));
                                }
                            }
                        });
                builder.setNegativeButton(
                        getResources().getText(R.string.Cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        });

        btnNDContest = (Button) findViewById(R.id.nDcontestBtn);
        btnNDContest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 106 is the one onActivityResult answers by refreshing the ND
				// contest label.
				startActivityForResult(new Intent(Z104_CourseDetailSelectA.this, Z106_NDContestA.class), 106);
			}
		});

        // Same label rule as in the date dialog, applied to the starting date.
        Calendar now = Calendar.getInstance();
        if( cal.get(Calendar.YEAR) == now.get(Calendar.YEAR) 
        		&& cal.get(Calendar.MONTH) == now.get(Calendar.MONTH)
        		&& cal.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) ) {
        	btnDate.setText(getResources().getText(R.string.Today));
        } else {
        	btnDate.setText(GolugoluUtil.getDateString(cal));
        }

        setTitleEvents();
    }

    /**
     * Maps a green spinner position to the green id through greenList.
     */
    private void setGreenValues(int item) {
		greenValue = greenList.get(item).getIdGreen();
	}

	public class onGreenSelected implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			setGreenValues(pos);
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

    public class onWeatherItemSelected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {
        	// Converts the spinner position back to the stored weather code.
        	weatherValue = GolugoluUtil.getWeatherItemPos(pos);
        	weatherChangeFlag = true;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Both session listeners hand the position to setSessionValues along with the half they belong
     * to.
     */
    public class onOutSessionItemSelected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {
            setSessionValues(pos, OUT_SESSION);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public class onInSessionItemSelected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {
        	setSessionValues(pos, IN_SESSION);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Applies the session at spinner position item to one half. The id is stored and that half's
     * score cards rebuilt only when it differs from the stored id, so re-selecting the stored
     * position, as the initial spinner callbacks do, only refreshes the ND contest area.
     */
    private void setSessionValues(int item, int outIn) {
    	int sessionValue = -1;
    	int diffValue = -1;
    	List<GolfSessionStartPosition> sessionList = null;
    	Spinner diffSpinner = null;
        // Picks the stored value, list and spinner of the changed half and of the other half, so
        // one body serves both.
        if (outIn == OUT_SESSION) {
        	sessionValue = ActiveData.getOutSession();
        	diffValue = ActiveData.getInSession();
        	sessionList = sessionListOut;
        	diffSpinner = inSessionSpinner;
        } else if(IN_SESSION == outIn) {
        	sessionValue = ActiveData.getInSession();
        	diffValue = ActiveData.getOutSession();
        	sessionList = sessionListIn;
        	diffSpinner = outSessionSpinner;
        }
        // The position is read against the changed half's list; both lists share their leading
        // entries.
        int targetValue = sessionList.get(item).getIdSession();
        if (targetValue != sessionValue) {
            sessionChangeFlag = true;
            if (outIn == OUT_SESSION) {
            	ActiveData.setOutSession(targetValue);
            }else if(IN_SESSION == outIn) {
            	ActiveData.setInSession(targetValue);
            }
            boolean holeStartFlag = false;
            // The third argument to setScoreCardHoleData is true only in the Z112 subclass.
            if (this instanceof Z112_CourseDetailChangeA) {
            	holeStartFlag = true;
			}
            if (outIn == OUT_SESSION) {
            	ActiveData.setScoreDataOut(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), true, holeStartFlag));
            }else if(IN_SESSION == outIn) {
            	ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), false, holeStartFlag));
            }
            // the other half cannot use the same session: move it to another one
            if (targetValue == diffValue) {
                // counter counts entries equal to targetValue before the first one that is not;
                // that first other session goes to the other half, whose cards are rebuilt.
                // Example: session ids 1 and 2, out changed to 1 while in is 1: entry 1 matches
                // (counter 1), entry 2 is taken, and the in spinner moves to position 1.
                int counter = 0;
                for (GolfSessionStartPosition gssp : sessionList) {
                    if (targetValue == gssp.getIdSession().intValue()) {
                        counter++;
                    } else {
                        int changeValue = gssp.getIdSession();
                        if (outIn == OUT_SESSION) {
                        	ActiveData.setInSession(changeValue);
                        }else if(IN_SESSION == outIn) {
                        	ActiveData.setOutSession(changeValue);
                        }
                        if (outIn == OUT_SESSION) {
                        	ActiveData.setScoreDataIn(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), false, true));
                        }else if(IN_SESSION == outIn) {
                        	ActiveData.setScoreDataOut(GolugoluUtil.setScoreCardHoleData(ActiveData.getCourseId().intValue(), true, true));
                        }
                        break;
                    }
                }
                // The other half's id is stored before this selection, so if the other spinner's
                // listener runs, its id matches and its change block is skipped.
                diffSpinner.setSelection(counter);
            }
        }

        // The ND contest area needs a real in session (id not 0) and stays hidden while
        // ActiveData's history flag is set.
        if (!(ActiveData.getInSession().intValue() == 0) && !ActiveData.isHistoryFlag()) {
			findViewById(R.id.nDcontestLayout).setVisibility(View.VISIBLE);
			showNDContest();
		} else {
			findViewById(R.id.nDcontestLayout).setVisibility(View.GONE);
		}
    }
    
	public void setTitleEvents() {
        title_btn_1 = new View.OnClickListener() {
            public void onClick(View v) {
                Intent Intent = new Intent(Z104_CourseDetailSelectA.this, Z101_CourseSelectA.class);
                startActivity(Intent);
            }
        };

        title_btn_2 = new View.OnClickListener() {
            public void onClick(View v) {
            	// Compares full date and time; when cal came from Calendar.getInstance() during
            	// setup, today passes because that instant is earlier than this click's, while a
            	// future day shows the error dialog.
            	if (cal.compareTo(Calendar.getInstance()) < 0) {
            		List<CharSequence> tees = new ArrayList<CharSequence>();
                    for (TeePosition tee : teeList) {
                        tees.add(tee.getTeePositionName());
                    }
                    CharSequence[] items = tees.toArray(new CharSequence[0]);

                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Z104_CourseDetailSelectA.this);
                    builder.setTitle(getResources().getText(R.string.PickTeePosition));
                    // The first tee is preselected; choosing any tee saves the setup at once and
                    // moves on.
                    builder.setSingleChoiceItems(items, 0,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int item) {
                                    alert.dismiss();
                                    ActiveData.setStartDate(cal);
                                    ActiveData.setWeather(weatherValue);
                                    ActiveData.setGreenId(greenValue);
                                    ActiveData.setGreens(greenList);
                                    // The chosen tee replaces the entry at index 0 of ActiveData's
                                    // tees.
                                    ActiveData.replaceTee(teeList.get(item).getTeeId(),teeList.get(item).getTeePositionName(), 0);
                                    
            						Intent Intent = new Intent(Z104_CourseDetailSelectA.this, Z105_PlayerSelectA.class);
            						startActivityForResult(Intent, 105);
                                }
                            });

                    alert = builder.create();
                    alert.show();
                    
				} else {
					GolugoluUtil.openAlertDialog(Z104_CourseDetailSelectA.this, getResources().getText(R.string.err_future_date), null);
				}
            }
        };
        setTitle(ActiveData.getCourseName(), null, R.string.Next, this);
    }
    
    /**
     * Shows the holes flagged for the ND contest across both halves, but only for a real in
     * session whose score cards exist.
     */
    protected void showNDContest() {
    	if (!(ActiveData.getInSession().intValue() == 0) && ActiveData.getScoreDataIn().size() > 0) {
    		List<ScoreCard> tmpCardList = null;
    		StringBuilder draconBldr = new StringBuilder();
    		StringBuilder nearpinBldr = new StringBuilder();
    		// outIn 0 is the out half and 1 the in half; each looks up its flags in the ND map by
    		// that half's session id.
    		for(int outIn = 0;  outIn < 2; outIn++) {
    			if (outIn == 0) {
    				tmpCardList = ActiveData.getScoreDataOut();
    			}else {
    				tmpCardList = ActiveData.getScoreDataIn();
    			}
    			boolean[] ndArray = ActiveData.getNdMap().get(outIn == 0 ? ActiveData.getOutSession() : ActiveData.getInSession());
    			// Only the first nine holes of each half are read, so each card list and flag
    			// array need at least nine entries; each flag is also written onto its card.
    			for (int j = 0; j < 9; j++) {
    				tmpCardList.get(j).setNdContest(ndArray[j]);
        			if ( tmpCardList.get(j).isNdContest() ) {
        				// Par below 4 goes to nearpin, par 4 and above to dracon.
        				if (tmpCardList.get(j).getPar() < 4) {
        					nearpinBldr.append(tmpCardList.get(j).getHole());
        					nearpinBldr.append(",");
        				}else {
        					draconBldr.append(tmpCardList.get(j).getHole());
        					draconBldr.append(",");
        				}
        			}
        		}
    		}

			// Trailing commas are cut off; e.g. par-5 hole 3 and par-3 hole 16 flagged give "3 /
			// 16", and only the par-3 hole gives " / 16".
			String dracon = ""; 
			if (draconBldr.length() > 0) {
				dracon = draconBldr.substring(0, draconBldr.length() - 1).toString();
			}
			String nearpin = "";
			if (nearpinBldr.length() > 0) {
				nearpin = nearpinBldr.substring(0, nearpinBldr.length() - 1);
			}
			if (!("".equals(nearpin))) {
				dracon += " / ";
			}
			TextView draconTxt = (TextView) findViewById(R.id.nDcontestTxt);
			draconTxt.setText(dracon+nearpin);
		}
    }
    
	/**
	 * Builds a spinner adapter of session names; for the in half it also rebuilds sessionListIn so
	 * that its positions match the names shown.
	 */
	protected ArrayAdapter<CharSequence> getSessionAdapter(boolean outInFlag) {
		ArrayList<CharSequence> sessionNamesList = new ArrayList<CharSequence>();
		ArrayAdapter<CharSequence> tmpAdapter;
		if (outInFlag) {
			for (GolfSessionStartPosition gssp : sessionListOut) {
				sessionNamesList.add(gssp.getSessionName());
			}
			tmpAdapter = new ArrayAdapter<CharSequence>(
					this, android.R.layout.simple_spinner_item,
					sessionNamesList);
		} else {
			// Cleared first because this can run more than once; copying sessionListOut in order
			// keeps positions aligned between the two spinners.
			sessionListIn.clear();
			for (GolfSessionStartPosition gssp : sessionListOut) {
				sessionListIn.add(gssp);
				sessionNamesList.add(gssp.getSessionName());
			}
			// The no-session choice (id 0) is offered last, and only when ActiveData's out-in flag
			// is set or GolugoluUtil.isOnceScore(false) is false.
			if(ActiveData.isOutInFlag() || !GolugoluUtil.isOnceScore(false)) {
				GolfSessionStartPosition noSession = new GolfSessionStartPosition();
				noSession.setIdSession(0);
				noSession.setSessionName(getResources().getText(R.string.noSession).toString());
				sessionListIn.add(noSession);
				sessionNamesList.add(noSession.getSessionName());
			}
			tmpAdapter = new ArrayAdapter<CharSequence>(
					this, android.R.layout.simple_spinner_item,
					sessionNamesList);

		}
		tmpAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		return tmpAdapter;
	}

	/**
	 * Only the contest screen's request code is handled; returning from it redraws the ND contest
	 * label from the current map.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 106) {
			showNDContest();
		}
	}
}
