/*
 * Shows friends in sections, each a header row followed by one child adapter's rows. Sections
 * flagged at add time give each row approve and deny buttons that answer a friend request.
 * addSection appends the name, child adapter and approve flag to parallel lists at the same index
 * and stores the section's Golfer array by name; positions are resolved by walking those lists in
 * order and subtracting each section's size (rows plus header). A button click looks up the row's
 * Golfer, updates its local record in a GolferDao transaction, restarts the friend list activity,
 * finishes the current one and sends the answer to the server on a new thread.
 */
package base.golugolu_f.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.golugolu_f.activity.R;
import base.golugolu_f.activity.Z301_FriendListA;
import base.golugolu_f.constant.GolugoluConst;
import base.golugolu_f.db.Golfer;
import base.golugolu_f.db.GolferDao;
import base.golugolu_f.util.Connect;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendListAdapter extends BaseAdapter {

    public static final int TYPE_SECTION_HEADER = 0;

    public static final boolean ARROW_VISIBLE = true;
    public static final boolean ARROW_INVISIBLE = false;

    public static final boolean REQUEST_VISIBLE = true;

    public final Map<String,Adapter> sections = new LinkedHashMap<String,Adapter>();
    /**
     * sectionList, adapterList and approveList are parallel, so entry i of each describes section
     * i. For this reason getItem, getCount and getView index adapterList by a counter kept
     * alongside the loop over sectionList.
     */
    public final List<String> sectionList = new ArrayList<String>();
    public final List<Adapter> adapterList = new ArrayList<Adapter>();
    public final List<Boolean> approveList = new ArrayList<Boolean>();
    public final Map<String,List<Golfer>> golfers = new LinkedHashMap<String,List<Golfer>>();
    public final ArrayAdapter<String> headers;
    private LayoutInflater inflater;
    /**
     * One flag covers all rows: setArrow switches the arrow image for every section at once, and
     * allClear resets it to hidden.
     */
    private boolean arrow = ARROW_INVISIBLE;
    /**
     * Holds the user id of the row clicked last; it is -1 before any click and again after
     * allClear.
     */
    private Integer golferId = -1;
    private String uid = "";
    private Context context = null;
    private Activity activity = null;

    public FriendListAdapter(Context context,String uid,Activity activity) {
        this.context = context;
        headers = new ArrayAdapter<String>(context,R.layout.list_header);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.uid = uid;
        this.activity = activity;
    }

    /**
     * Without the flag, rows of this section show no approve or deny buttons.
     */
    public void addSection(String section, Adapter adapter,Golfer[] golfers) {
        this.addSection(section, adapter, golfers, false);
    }

    public void addSection(String section, Adapter adapter,Golfer[] golfers,boolean approveFlag) {
        headers.add(section);
        sectionList.add(section);
        adapterList.add(adapter);
        // The Golfer array is read by the index inside the section, so it needs at least as many
        // entries as the child adapter has rows.
        this.golfers.put(section,Arrays.asList(golfers));
        approveList.add(approveFlag);
    }

    @Override
    public Object getItem(int position) {
        // Sections of 2 and 3 rows give position 0 the first header, 1–2 its rows, 3 the second
        // header and 4–6 its rows. Position 5 becomes 1 in the second section and returns that
        // child's item 0.
        int con = 0;
        for(String section : sectionList) {
            Adapter adapter = adapterList.get(con);
            int size = adapter.getCount() + 1;

            // check if position inside this section 
            if(position == 0) return section;
            if(position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;

            con++;
        }
        return null;
    }

    public Object getItemGolfer(int position) {
        Object golfer;
        // Walks the Golfer lists rather than the child adapters, so it agrees with getItem only
        // while each array's length equals its adapter's count. A header position returns the
        // section name.
        for(Object section : this.golfers.keySet()) {
            List<Golfer> golferList = golfers.get(section);
            int size = golferList.size() + 1;

            // check if position inside this section 
            if(position == 0) return section;
            if(position < size) {
                golfer=golferList.get(position - 1);
                return golfer;
            }

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    /**
     * The position is the index inside the named section, the same index the click handlers
     * compute as secPos - 1.
     */
    public Object getItemGolfer(String section,int position) {
        Object golfer;
        List<Golfer> list=golfers.get(section);
        golfer=list.get(position);
        return golfer;
    }

    @Override
    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for(Adapter adapter : this.adapterList) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : this.adapterList) total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is kept for headers. A row gets 1, plus the type counts of earlier sections, plus
        // its child's own type; -1 means past the end.
        int type = 1;
        int con = 0;
        for(String section : sectionList) {
            Adapter adapter = adapterList.get(con);
            int size = adapter.getCount() + 1;

            // check if position inside this section 
            if(position == 0) return TYPE_SECTION_HEADER;
            if(position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();

            con++;
        }
        return -1;
    }

    public boolean areAllItemsSelectable() { return false; }

    @Override
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    public void setArrow(boolean view)
    {
        this.arrow = view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The walk uses a copy so that position itself stays unchanged. sectionCount indexes
        // adapterList and approveList and also picks the header text, since headers holds the
        // names in the same order.
        int tmpPosition = position;
        int sectionCount = 0;
        for(String section : sectionList) {
            Adapter adapter = adapterList.get(sectionCount);
            int size = adapter.getCount() + 1;

            // check if position inside this section 
            if(tmpPosition == 0) return headers.getView(sectionCount, convertView, parent);
            if(tmpPosition < size) {

                FriendHolder v;
                if(convertView == null){
                    convertView = inflater.inflate(R.layout.list_friend, null);
                    v = new FriendHolder();
                    v.tv = (TextView) convertView.findViewById(R.id.list_friend_txtVw);
                    v.imgVw = (ImageView) convertView.findViewById(R.id.list_item_arrow);
                    v.approveBtn = (Button) convertView.findViewById(R.id.b_approve);
                    v.denyBtn = (Button) convertView.findViewById(R.id.b_deny);
                    convertView.setTag(v);
                }else{
                    v = (FriendHolder) convertView.getTag();
                }
                v.tv.setText((String)adapter.getItem(tmpPosition - 1));
                // The arrow and the buttons are set on every bind, so a recycled view does not
                // carry the previous row's state.
                if(arrow){
                    v.imgVw.setVisibility(View.VISIBLE);
                }else{
                    v.imgVw.setVisibility(View.GONE);
                }

                if(approveList.get(sectionCount)){

                    // secPos is the position inside this section plus one for the header, fixed at
                    // bind time. The listeners are replaced on each bind, so a recycled view
                    // answers for the row it now shows.
                    final int secPos = tmpPosition;

                    v.approveBtn.setVisibility(View.VISIBLE);
                    v.approveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // golferId is a field, so the background thread reads the copy
                            // responseId, which a later click cannot overwrite.
                            golferId = golfers.get(section).get(secPos-1).getUserId();
                            final Integer responseId = golferId;
                            GolferDao gDao = new GolferDao(context);
                            // The local record is changed first, between beginAll and
                            // endTransaction, and the friend list is restarted from it before the
                            // server is told the answer.
                            gDao.beginAll();
                            Golfer glf = gDao.selectByUserId(golferId);
                            // Approve writes 1 here; the deny handler writes 5 and also sets
                            // status 3.
                            glf.setRegisterd(1);
                            gDao.updateByUserId(glf);
                            gDao.setTransactionSuccessful();
                            gDao.endTransaction();
                            activity.startActivity(new Intent(activity, Z301_FriendListA.class));
                            activity.finish();

                            // サーバに送信
                            Thread th = new Thread(new Runnable(){
                                @Override
                                public void run() {
                                    try {
                                        Connect.responseFriendRequest(responseId, uid, true);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // The server call runs on its own thread, off the UI thread. Only
                            // MalformedURLException is caught, and the result is not passed back
                            // to the adapter.
                            th.start();
                        }
                    });

                    v.denyBtn.setVisibility(View.VISIBLE);
                    v.denyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            golferId = golfers.get(section).get(secPos-1).getUserId();
                            final Integer responseId = golferId;
                            GolferDao gDao = new GolferDao(context);
                            gDao.beginAll();
                            Golfer glf = gDao.selectByUserId(golferId);
                            // Deny also makes the golfer visible and sets status 3. The same
                            // restart and server call follow, with false as the answer.
                            glf.setRegisterd(5);
                            glf.setVisible(GolugoluConst.VISIBLE);
                            glf.setStatus(3);
                            gDao.updateByUserId(glf);
                            gDao.setTransactionSuccessful();
                            gDao.endTransaction();
                            activity.startActivity(new Intent(activity, Z301_FriendListA.class));
                            activity.finish();

                            // サーバに送信
                            Thread th = new Thread(new Runnable(){
                                @Override
                                public void run() {
                                    try {
                                        Connect.responseFriendRequest(responseId, uid, false);
                                    } catch (MalformedURLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            th.start();
                        }
                    });
                }else{
                    // Sections added without the approve flag hide both buttons; any old listeners
                    // stay attached but cannot be clicked while the buttons are GONE.
                    v.denyBtn.setVisibility(View.GONE);
                    v.approveBtn.setVisibility(View.GONE);
                }
                return convertView;
            }
            // otherwise jump into next section
            tmpPosition -= size;
            sectionCount++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void allClear()
    {
        // Clearing the parallel lists together keeps their indexes aligned. headers is cleared
        // too, so header texts start again from section 0 when sections are added after this.
        sections.clear();
        sectionList.clear();
        adapterList.clear();
        approveList.clear();
        golfers.clear();
        headers.clear();
        arrow = ARROW_INVISIBLE;
        golferId = -1;
    }

    static class FriendHolder {

        TextView tv;
        ImageView imgVw;
        Button approveBtn;
        Button denyBtn;
    }
}
