/*
 * Lists the stored competitions and starts course selection for the one tapped. All competitions
 * are read from the database once, when the screen is created. A tap stores the competition's ID
 * and a competition flag in ActiveData, then opens the course selection screen with request 101.
 * When that screen returns OK, this screen closes as well.
 */
package base.golugolu_f.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import base.golugolu_f.adapter.CompetitionListAdapter;
import base.golugolu_f.base.BaseActivity;
import base.golugolu_f.db.ActiveData;
import base.golugolu_f.db.Competitions;
import base.golugolu_f.db.CompetitionsDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* 大会選択画面アクティビティ
*/
public class Z103_CompeSelectA extends BaseActivity {

	/** リストビュー1 */
	private ListView lstVw_1 = null;

	/** コンペリスト表示用アダプタ */
	CompetitionListAdapter adapter = null;

	/* (非 Javadoc)
	 * @see base.golugolu_f.base.BaseActivity#onCreateSub(android.os.Bundle)
	 */
	@Override
	public void onCreateSub(Bundle savedInstanceState) {
		// レイアウト指定
		this.setContentView(R.layout.z103_compe_select);

		// コンペDaoからコンペを取得
		CompetitionsDao competitionsDao = new CompetitionsDao(this);
		// The select call is bracketed by beginAll and endAll, so the DAO is opened and closed
		// around this single read.
		competitionsDao.beginAll();
		List<Competitions> baseList = competitionsDao.select();
		competitionsDao.endAll();

		List<Competitions> compeList = new ArrayList<Competitions>();
		List<String> compeNameList = new ArrayList<String>();

		// Two parallel lists are built so that the name at index i labels the Competitions object
		// at index i, which the adapter returns for that row.
		Iterator<Competitions> it = baseList.iterator();
		while (it.hasNext()) {
			Competitions compe = it.next();
			compeList.add(compe);
			compeNameList.add(compe.getCompetitionName());
		}

		// アダプター生成
		adapter = new CompetitionListAdapter(this);
		adapter.addSection(new ArrayAdapter<String>(
						this,
						R.layout.list_competition,
						compeNameList.toArray(new String[] {})),
				compeList);

		// リストビュー設定
		lstVw_1 = (ListView) findViewById(R.id.z103_lstvw_1);
		lstVw_1.setScrollingCacheEnabled(false);
		lstVw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	  	// The ID is stored before the course screen starts, which presumably reads it
		    	  	// from ActiveData.
		    	  	ActiveData.setCompeId(((Competitions) adapter.getItemCompe(position)).getIdCompetition());
					// コンペのコース選択に遷移
					ActiveData.setCompe(true);
					//  コース選択画面へ遷移
					startActivityForResult(new Intent(
							Z103_CompeSelectA.this, Z101_CourseSelectA.class), 101);
		      }
		});
		lstVw_1.setAdapter(adapter);


		setTitleEvents();

	}

	/**
	 * タイトルの設定
	 */
	public void setTitleEvents() {
		// タイトル設定
		setTitle(Integer.valueOf(R.string.ChooseCompetitionTitle), null, null, this);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 is the course selection screen. OK closes this screen too, while any other
		// result leaves the list showing.
		switch (requestCode) {
		case 101: // コース選択画面
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		default:
			// 処理なし
		}
	}
}
