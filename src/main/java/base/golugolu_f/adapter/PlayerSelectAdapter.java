/*
 * Drives a fixed four-row player picker whose rows mirror the golfers and tees held in ActiveData.
 * refreshView rewrites each Player in the item list from that shared state and notifies the list.
 * It runs on construction, on every getView and after each dialog choice. Occupied rows offer a
 * tee picker on row click and a delete confirmation on the icon, while empty rows open the friend
 * list for a result; the first row's icon is hidden.
 */
package base.golugolu_f.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z301_FriendListA;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.Player;
import base.golugolu_f.db.TeePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * プレイヤ選択リスト用
 *
 */
public class PlayerSelectAdapter extends ArrayAdapter<Player> {
	static class SelectPlayerViewHolder {
		TextView playerName;
		TextView teeName;
		ImageButton icon;
	}

	/**
	 * Must hold at least four Player objects, because refreshView reads indexes 0 to 3.
	 */
	private ArrayList<Player> items;
	private LayoutInflater inflater;
	private List<Golfer> golferList = new ArrayList<Golfer>();
	/**
	 * Scratch slot set just before each listener is built; each listener copies it into its own
	 * field, so it keeps its row.
	 */
	private int choiceNo = -1;
	/**
	 * Per row, the index into teeList of that golfer's current tee, used as the preselected choice
	 * in the tee dialog.
	 */
	private int choiceValue[] = new int[4];
	private List<TeePosition> teeList = new ArrayList<TeePosition>();
	private List<CharSequence> tees = new ArrayList<CharSequence>();
	private Activity activity = null;

	/**
	 * コンストラクタ
	 *
	 * @param activity アクティビティ
	 * @param textViewResourceId リスト用レイアウトXML
	 * @param objects リストの要素
	 */
	public PlayerSelectAdapter(Activity activity, int textViewResourceId, ArrayList<Player> objects) {
		// ArrayAdapter gets the application context, while the Activity is kept for building
		// dialogs and starting the friend list.
		super(activity.getApplicationContext(), textViewResourceId, objects);

		// メンバ変数に設定
		this.activity = activity;
		inflater = LayoutInflater.from(activity.getApplicationContext());
		// リストの要素を設定
		this.items = objects;
		// Golfers and tees are snapshots taken here; golferList is reloaded only after a deletion.
		golferList = ActiveData.getGolfer();
		teeList = ActiveData.getTees();
		for(TeePosition tee : teeList){
			tees.add(tee.getTeePositionName());
		}
		refreshView();
	}

	@Override
	/**
	 * getView のオーバーライド
	 */
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Every row bind rewrites all four Players and calls notifyDataSetChanged.
		refreshView();

		View view = convertView;
		SelectPlayerViewHolder holder;

		// リスト項目を設定
		if (view == null) {
			holder = new SelectPlayerViewHolder();
			view = inflater.inflate(R.layout.list_player_select_cell, null);
			view.setClickable(true);
			view.setFocusable(true);
			view.setBackgroundResource(android.R.drawable.menuitem_background);
			holder.playerName = (TextView) view.findViewById(R.id.list_player_name);
			holder.teeName = (TextView) view.findViewById(R.id.list_tee_name);
			holder.icon = (ImageButton) view.findViewById(R.id.z105_imgbtn_1);

			// Row 0 never shows the icon, so it cannot be deleted or replaced from here; other
			// rows tag the icon with their position.
			if(pos == 0){
				holder.icon.setVisibility(View.INVISIBLE);
			}else{
				holder.icon.setTag(pos);
				holder.icon.setVisibility(View.VISIBLE);
			}
			view.setTag(holder);
		} else {
			holder = (SelectPlayerViewHolder) view.getTag();
			// The icon is looked up again from the recycled view before its visibility and tag are
			// reset for this position.
			holder.icon = (ImageButton) view.findViewById(R.id.z105_imgbtn_1);
			if(pos == 0){
				holder.icon.setVisibility(View.INVISIBLE);
			}else{
				holder.icon.setTag(pos);
				holder.icon.setVisibility(View.VISIBLE);
			}
		}

		// Icon and row click listeners are rebuilt on each bind, so their behaviour follows
		// whether this row currently holds a golfer.
		Player p = items.get(pos);

		if (p != null) {
			holder.playerName.setText(p.getPlayName());
			holder.teeName.setText(p.getTeeName());

			holder.icon.setImageResource(p.getImageId());
			// アイコンクリック時動作
			holder.icon.setOnClickListener(createPlayerChangeListener(pos));
		}
		// 項目クリック時動作
		view.setOnClickListener(createTeeChangeListener(pos));
		return view;
	}

	/**
	 * TEEの変更処理
	 *
	 * @param no アイコン列番号
	 * @return TEE変更処理用のクリックリスナ
	 */
	private View.OnClickListener createTeeChangeListener(int no) {
		choiceNo = no;
		//選択行にゴルファーが設定されていれば、変更可能
		View.OnClickListener _changeTeeListener = null;
		// A row holds a golfer when its index is below the golfer count; e.g. with two golfers,
		// rows 0 and 1 get the dialog and rows 2 and 3 get a listener that does nothing.
		if(ActiveData.getGolferCount() >= (choiceNo + 1)) {
			_changeTeeListener = new View.OnClickListener() {
				int choiceNoLcl = choiceNo;
				AlertDialog alert = null;
				private AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				@Override

				public void onClick(View v) {
					builder.setTitle(v.getResources().getText(R.string.PickTeePosition));

					List<CharSequence> tees = new ArrayList<CharSequence>();
					for(TeePosition tee : teeList){
						tees.add(tee.getTeePositionName());
					}
					// The dialog opens with the row's stored tee index checked. Picking item n
					// writes that tee's id and name into ActiveData for this row, records n,
					// refreshes and closes the dialog.
					builder.setSingleChoiceItems(tees.toArray(new CharSequence[]{}), choiceValue[choiceNoLcl] , new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int item) {
							//選択されたTEEをセット
							ActiveData.replaceTee(teeList.get(item).getTeeId(),teeList.get(item).getTeePositionName(), choiceNoLcl);
							choiceValue[choiceNoLcl] =  item;

							refreshView();
							alert.dismiss();
						}

					});
					// The dialog is kept in the listener so that the choice callbacks can dismiss
					// it.
					alert = builder.create();
					alert.show();
				}

			};
		} else {
			_changeTeeListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			};
		}

		return _changeTeeListener;
	}
	/**
	 * プレイヤの変更処理
	 *
	 * @param no アイコン列番号
	 * @return プレイヤ変更処理用のクリックリスナ
	 */
	private View.OnClickListener createPlayerChangeListener(int no) {
		choiceNo = no;
		//選択行にゴルファーが設定されていれば削除、なければ友達リストから追加
		View.OnClickListener _changePlayListener = null;
		// Uses the same occupancy test as the tee listener: occupied rows confirm deletion, and
		// empty rows go to the friend list.
		if(ActiveData.getGolferCount() >= (choiceNo + 1)) {
			_changePlayListener = new View.OnClickListener() {
				int choiceNoLcl = choiceNo;
				AlertDialog alert = null;
				private AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				@Override

				public void onClick(View v) {
					builder.setMessage(v.getResources().getText(R.string.DeleteUserCfm));
					builder.setPositiveButton(v.getResources().getText(R.string.YES),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Removes the golfer and the tee at the same index so the two
									// ActiveData lists stay aligned, then reloads golferList
									// before refreshView reads it by index.
									ActiveData.removeGolfer(choiceNoLcl);
									golferList = ActiveData.getGolfer();

									//TEEも削除
									ActiveData.removeTee(choiceNoLcl);
									refreshView();
									alert.dismiss();
								}
							});
					//「いいえ」ボタン設定
					builder.setNegativeButton(v.getResources().getText(R.string.NO),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									refreshView();
									alert.dismiss();
								}
							});
					alert = builder.create();
					alert.show();
				}

			};
		} else {
			_changePlayListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the friend edit flag before opening the friend list; the pick returns
					// to the activity under request code 301, not to this adapter.
					ActiveData.setFriendEditFlag(false);
					Intent intent = new Intent(getContext(), Z301_FriendListA.class);
					activity.startActivityForResult(intent, 301);
				}
			};
		}

		return _changePlayListener;
	}
	/**
	 * Listの表示更新
	 */
	private void refreshView() {
		// Rows below the golfer count show a golfer, its tee and the delete icon. The rest, up to
		// four, show a numbered placeholder with the add icon; e.g. two golfers leave rows 2 and 3
		// as players 3 and 4.
		int total = ActiveData.getGolferCount();

		for(int i = 0; i < total; i++){
			//TEEの選択位置を設定
			for (int n = 0; n < teeList.size(); n++) {
				// When several tees match, the last match wins; with no match the row keeps its
				// previous choice.
				if (ActiveData.getTeeId().get(i) == teeList.get(n).getTeeId()) {
					this.choiceValue[i] = n;
				}
			}
			//ユーザ情報を作成
			Player play = items.get(i);
			play.setPlayerName(golferList.get(i).getDisplayName());
			play.setTeeName(ActiveData.getTeeName().get(i));
			play.setImageId(R.drawable.ic_delete);
		}
		for(int i = total; i < 4; i++){
			Player play = items.get(i);
			// The players string is a format pattern filled with the one-based row number.
			play.setPlayerName(String.format(getContext().getResources().getText(R.string.players).toString(), i + 1));
			play.setTeeName("");
			play.setImageId(R.drawable.ic_input_add);
		}
		//リフレッシュさせる
		notifyDataSetChanged();
	}

}
