package base.golugolu_f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z001_AccountChoiceA;
import base.golugolu_f.db.GolfSessionStartPositionDao;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.db.WeatherDao;

public class StartAccountTest extends AppHarness {

	@Test
	public void firstRunSeedsTablesAndShowsAccountChoice() {
		Activity z001 = next(launch(), Z001_AccountChoiceA.class);
		assertEquals(3, new WeatherDao(ctx).select().size());
		assertEquals(0, new GolfSessionStartPositionDao(ctx).selectBySessionId(0).getIdSession().intValue());
		assertTrue(((Button) z001.findViewById(R.id.b_accountlogin)).getText().length() > 0);
		assertTrue(((Button) z001.findViewById(R.id.b_createaccount)).getText().length() > 0);
	}

	@Test
	public void logInStoresRegisteredOwnerAndSyncsToTopMenu() throws Exception {
		loginToTopMenu();
		Golfer owner = new GolferDao(ctx).selectOwner();
		assertEquals("hanako@example.com", owner.getEmail());
		assertEquals(1, owner.getRegisterd().intValue());
	}
}
