/*
 * Shows the owner's golf friends in one list that switches between two groupings: by approval
 * status, and by competition with an all-friends section at the end. Both groupings are built from
 * the database into two sectioned adapters. The tab buttons swap which adapter the list view
 * shows, and the static target remembers the tab across openings. When ActiveData's start flag is
 * set, the screen picks players: golfers already chosen are left out, and tapping a row asks for a
 * tee, then returns with RESULT_OK. Otherwise a tap opens the friend view or the settings screen,
 * and a successful settings result rebuilds both lists.
 */
package base.golugolu_f.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import base.golugolu_f.adapter.FriendListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Competitions;
import base.golugolu_f.db.CompetitionsDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.TeePosition;
import base.golugolu_f.util.GolugoluUtil;

import java.util.ArrayList;
import java.util.List;

public class Z301_FriendListA extends BaseActivity
{
	/**
	 * Values for target; because target starts at 0, the friends tab is shown the first time the
	 * class is used.
	 */
	private final int FRIENDS = 0;
	private final int COMPE = 1;
	/**
	 * Static, so the last chosen tab survives this activity being finished and reopened;
	 * onCreateSub ends by applying it through changeView.
	 */
	private static int target = 0;
	/**
	 * Static and cleared after the first pending-approval alert, so that alert shows at most once
	 * while the process lives, not on every rebuild of the list.
	 */
	private static boolean requestFlag = true;

	private ListView lstVw_1 = null;
	/**
	 * Holds whichever dialog was opened last, the tee picker or the add-friend menu; their button
	 * handlers dismiss it through this field.
	 */
	private AlertDialog alert = null;

	/**
	 * Kept in a field because the tee dialog's callback runs after onItemClick has returned and
	 * still needs the tapped row.
	 */
	private int selectedPosition = -1;
	private FriendListAdapter friendAdapter = null;
	private FriendListAdapter compeAdapter = null;
	private Button btnFriends = null;
	private Button btnByCompe = null;

	private Golfer owner = null;


	@Override
	public void onCreateSub(Bundle savedInstanceState)
	{
		// ------Layout
		setContentView(R.layout.z301_friend_list);

		lstVw_1 = (ListView) findViewById(R.id.lstvw);

		// The owner's uid is passed to both adapters, so it is read once here in its own
		// transaction.
		GolferDao golferDao = new GolferDao(this);
		golferDao.beginAll();
		owner = golferDao.selectOwner();
		golferDao.endTransaction();

		// ------Adapter
		friendAdapter = new FriendListAdapter(this, owner.getUid(), this);
		setFriendAdapter();

		//--Listener
		lstVw_1.setScrollingCacheEnabled(false);

		lstVw_1.setItemsCanFocus(true);

		lstVw_1.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectedPosition = position;

				if (ActiveData.isStartFlag())
				{
					// In player-picking mode a tap on either tab asks for the golfer's tee before
					// adding them.
					AlertDialog.Builder builder = new AlertDialog.Builder(Z301_FriendListA.this);
					builder.setTitle(getResources().getText(R.string.PickTeePosition));
					final List<String> itemsName = new ArrayList<String>();
					int counter = 0;
					int selectedValue = 0;
					for (TeePosition element : ActiveData.getTees())
					{
						itemsName.add(element.getTeePositionName());
						// Preselects the tee whose id equals the first current tee id; with no
						// match the first tee stays selected. For tees with ids 5, 7 and 9 and a
						// first id of 7, selectedValue ends as 1.
						if (ActiveData.getTeeId().get(0) == element.getTeeId())
							selectedValue = counter;
						counter++;
					}
					builder.setSingleChoiceItems(itemsName.toArray(new String[0]), selectedValue,
							new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int item)
								{
									Golfer golfer = null;
									// The saved position is read from the adapter of the tab in
									// target, which is the one on screen when the row was tapped.
									if (target == FRIENDS)
										golfer = (Golfer) friendAdapter.getItemGolfer(selectedPosition);
									else
										golfer = (Golfer) compeAdapter.getItemGolfer(selectedPosition);
									ActiveData.addGolfer(golfer);
									ActiveData.setTee(ActiveData.getTees().get(item).getTeeId(), ActiveData.getTees()
											.get(item).getTeePositionName());
									alert.dismiss();

									// RESULT_OK tells the caller that a golfer and a tee were
									// added to ActiveData.
									setResult(Activity.RESULT_OK);
									finish();
								}
							});
					alert = builder.create();
					alert.show();

				}
				else if (target != COMPE)
				{
					// Outside picking mode only the friends tab reacts; the competition tab also
					// has no choice mode then.
					Golfer golfer = (Golfer) friendAdapter.getItemGolfer(position);

					ActiveData.setEditGolfer(golfer);
					// Statuses 0 to 2 open the friend view after the golfer is stored as the
					// friend; 3 and 4 open the settings screen with the golfer as the edit target;
					// any other value does nothing.
					switch (golfer.getRegisterd())
					{
						case 0:// 0:他のユーザーが自分が承認待ち// 1:他のユーザーが登録済み
						case 1:
						case 2:
							ActiveData.setFriend(golfer);
							startActivityForResult(new Intent(Z301_FriendListA.this, Z303_FriendShowA.class), 303);
							break;
						case 3:// 3:未登録ユーザだけど招待済み
						case 4:// 4:ダミーユーザ
							startActivityForResult(new Intent(Z301_FriendListA.this, Z302_FriendSettingA.class), 302);
							break;
						default:
							break;
					}
				}
			}
		});

		// Created before changeView runs, since changeView needs both adapters and both buttons in
		// place.
		compeAdapter = new FriendListAdapter(this, owner.getUid(), this);
		setCompeAdapter();

		// ------Button
		btnFriends = (Button) findViewById(R.id.b_title_friends);
		btnFriends.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target = FRIENDS;
				changeView(target);
			}
		});

		btnByCompe = (Button) findViewById(R.id.b_title_compe);
		btnByCompe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target = COMPE;
				changeView(target);
			}
		});

		setTitleEvents();

		changeView(target);
	}

	private void changeView(int target)
	{
		if (target == FRIENDS)
		{
			btnFriends.setSelected(true);
			btnByCompe.setSelected(false);
			lstVw_1.setAdapter(friendAdapter);
			lstVw_1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}
		else
		{
			btnFriends.setSelected(false);
			btnByCompe.setSelected(true);
			lstVw_1.setAdapter(compeAdapter);
			// Competition rows are selectable only when picking players, matching onItemClick,
			// which ignores them otherwise.
			if (ActiveData.isStartFlag())
				lstVw_1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			else
				lstVw_1.setChoiceMode(ListView.CHOICE_MODE_NONE);
		}
	}

	private void setFriendAdapter()
	{
		// Cleared first because onActivityResult calls this again on the same adapter.
		friendAdapter.allClear();
		friendAdapter.setArrow(true);


		GolferDao golferDao = new GolferDao(this);
		golferDao.beginAll();
		List<Golfer> golferList = golferDao.selectByFriend();
		golferDao.endTransaction();

		if (ActiveData.isStartFlag())
		{
			// Drops friends whose user id matches a golfer already added, so the same golfer isn't
			// offered again.
			List<Golfer> exGolfers = ActiveData.getGolfer();
			for (Golfer exGolfer : exGolfers)
				for (int i = 0; i < golferList.size(); i++)
					if (golferList.get(i).getUserId() == exGolfer.getUserId())
						golferList.remove(i);
		}

		List<Golfer> registerdApprovedList = new ArrayList<Golfer>();
		List<Golfer> pendingForYourApprovalList = new ArrayList<Golfer>();
		List<Golfer> pendingForOtherApprovalList = new ArrayList<Golfer>();
		List<Golfer> nonregistedWithEmailList = new ArrayList<Golfer>();
		List<Golfer> dummyUserList = new ArrayList<Golfer>();

		// Statuses outside 0 to 4 match no case and so appear in no section.
		for (Golfer element : golferList)
		{
			switch (element.getRegisterd())
			{
				case 0:
					pendingForYourApprovalList.add(element);
					break;
				case 1:
					registerdApprovedList.add(element);
					break;
				case 2:
					pendingForOtherApprovalList.add(element);
					break;
				case 3:
					nonregistedWithEmailList.add(element);
					break;
				case 4:
					dummyUserList.add(element);
					break;
			}
		}

		//------section add
		if (!ActiveData.isStartFlag() && pendingForYourApprovalList.size() > 0)
		{
			if (requestFlag)
			{
				GolugoluUtil.openAlertDialog(this ,getResources().getText(R.string.FriendWaitingForApprove), null);
				requestFlag = false;
			}

			// Only this section passes the extra true flag to addSection, and it appears only
			// outside picking mode.
			friendAdapter.addSection(getResources().getText(R.string.PendingForYourApproval).toString(),
					new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(pendingForYourApprovalList)),
					pendingForYourApprovalList.toArray(new Golfer[0]),true);
		}
		// Sections follow a fixed order and an empty group adds none; two approved friends and
		// nobody else give a single section of two rows.
		if (registerdApprovedList.size() > 0)
		{
			friendAdapter.addSection(getResources().getText(R.string.RegisteredApproved).toString(),
					new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(registerdApprovedList)),
					registerdApprovedList.toArray(new Golfer[0]));
		}
		if (pendingForOtherApprovalList.size() > 0)
		{
			friendAdapter.addSection(getResources().getText(R.string.pendingFriend).toString(),
					new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(pendingForOtherApprovalList)),
					pendingForOtherApprovalList.toArray(new Golfer[0]));
		}
		if (nonregistedWithEmailList.size() > 0)
		{
			friendAdapter.addSection(getResources().getText(R.string.NonregistedWithEmail).toString(),
					new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(nonregistedWithEmailList)),
					nonregistedWithEmailList.toArray(new Golfer[0]));
		}
		if (dummyUserList.size() > 0)
		{
			friendAdapter.addSection(getResources().getText(R.string.DummyUser).toString(),
					new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(dummyUserList)),
					dummyUserList.toArray(new Golfer[0]));
		}

	}

	private void setCompeAdapter()
	{
		compeAdapter.allClear();
		// Rows here get no arrow, unlike the friends list.
		compeAdapter.setArrow(false);

		CompetitionsDao cmpDao = new CompetitionsDao(this);
		cmpDao.beginAll();
		List<Competitions> cmpList = cmpDao.select();
		cmpDao.endTransaction();

		GolferDao gDao = new GolferDao(this);

		for (Competitions element : cmpList)
		{
			// Competitions with id 0 get no section of their own.
			if (element.getIdCompetition() != 0)
			{
				List<Golfer> gList = gDao.selectByCompeId(element.getIdCompetition());
				if (ActiveData.isStartFlag())
				{
					List<Golfer> exGolfers = ActiveData.getGolfer();
					for (Golfer exGolfer : exGolfers)
						for (int i = 0; i < gList.size(); i++)
							if (gList.get(i).getUserId() == exGolfer.getUserId())
								gList.remove(i);
				}
				// Unlike the friends list, a competition gets a section even when no golfers
				// remain after filtering.
				compeAdapter.addSection(element.getCompetitionName(),
						new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(gList)),
						gList.toArray(new Golfer[0]));
			}
		}

		// ------Default
		List<Golfer> allFriends = gDao.selectByAllFriend();
		// The same filter applies to the trailing default section, which is always added and
		// always comes last.
		if (ActiveData.isStartFlag())
		{
			List<Golfer> exGolfers = ActiveData.getGolfer();
			for (Golfer exGolfer : exGolfers)
				for (int i = 0; i < allFriends.size(); i++)
					if (allFriends.get(i).getUserId() == exGolfer.getUserId())
						allFriends.remove(i);
		}
		compeAdapter.addSection(getResources().getText(R.string.DefaultCompetitionName).toString(),
				new ArrayAdapter<String>(this, R.layout.list_friend, createNameArr(allFriends)),
				allFriends.toArray(new Golfer[0]));
	}


	private void setTitleEvents()
	{
		// The listener is assigned to the inherited title_btn_2 field before setTitle is called.
		title_btn_2 = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When picking players the plus button goes straight to the settings screen, with
				// the edit golfer cleared so no previously tapped golfer is passed along.
				if (ActiveData.isStartFlag())
				{
					ActiveData.setEditGolfer(null);
					startActivityForResult(new Intent(Z301_FriendListA.this, Z302_FriendSettingA.class), 302);
				}
				else
				{
					// Otherwise a menu built from the three-button layout offers site search and
					// adding a friend, with the third button hidden.
					View layout = LayoutInflater.from(Z301_FriendListA.this).inflate(R.layout.dialog_three_button,
							null);
					AlertDialog.Builder builder = new AlertDialog.Builder(Z301_FriendListA.this);
					builder.setView(layout);

					Button dialogBtn1 = (Button) layout.findViewById(R.id.DialogBtn1);
					dialogBtn1.setText(getResources().getText(R.string.SearchFriendGoluSite));
					dialogBtn1.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							startActivityForResult(new Intent(Z301_FriendListA.this, Z304_SnsSearchA.class), 304);
							// Each menu action dismisses through the alert field, which holds this
							// dialog once it is shown.
							alert.dismiss();
						}
					});

					Button dialogBtn2 = (Button) layout.findViewById(R.id.DialogBtn2);
					dialogBtn2.setText(getResources().getText(R.string.AddFriend));
					dialogBtn2.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ActiveData.setEditGolfer(null);
							startActivityForResult(new Intent(Z301_FriendListA.this, Z302_FriendSettingA.class), 302);
							alert.dismiss();
						}
					});

					Button dialogBtn3 = (Button) layout.findViewById(R.id.DialogBtn3);
					dialogBtn3.setVisibility(View.GONE);

					builder.setNegativeButton(getResources().getText(R.string.Cancel), null);

					alert = builder.create();
					alert.show();
				}

			}
		};
		setTitle(0, null, R.string.plus, this);
	}

	/**
	 * ゴルファーの表示名の配列を作る
	 */
	private String[] createNameArr(List<Golfer> golferList)
	{
		// Names keep list order, so row i of the ArrayAdapter matches element i of the golfer
		// array passed beside it; an empty list gives an empty array.
		String[] nameArray = new String[golferList.size()];
		int counter = 0;
		for (Golfer golfer : golferList)
		{
			nameArray[counter] = golfer.getDisplayName();
			counter++;
		}

		return nameArray;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 302 is handled; results from the friend view (303) and the site search
		// (304) change nothing here.
		switch (requestCode)
		{
			case 302:
				// In picking mode a saved golfer closes this screen as well, and no setResult is
				// called on this path.
				if (ActiveData.isStartFlag())
				{
					if (resultCode == Activity.RESULT_OK)
						finish();
				}
				else
				{
					if (resultCode == Activity.RESULT_OK)
					{
						// Both lists are rebuilt because a saved golfer can appear in either
						// grouping.
						setFriendAdapter();
						setCompeAdapter();
						friendAdapter.notifyDataSetChanged();
						compeAdapter.notifyDataSetChanged();
						// Set again: the list reads the view type count, one more per section, only in setAdapter.
						changeView(target);
						lstVw_1.invalidateViews();
					}
				}
				break;
		}
	}

}
