/*
 * Backs the store ListView with a full store list and an optional filtered subset; the filtering
 * flag picks which list supplies counts and items. filter rebuilds or narrows the subset by
 * substring match. A search containing non-ASCII text is matched against the raw names. An
 * all-ASCII search is matched against names reduced by convertToInitials, which lowercases ASCII
 * and maps each other char to one letter through toInitial and getInitial. getView refills
 * recycled rows through StoreRowHolder, adds a section header where an unfiltered position starts
 * a group, and starts a logo download for each row.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.diandao.mbsmap.MBSGroupedItem;
import com.diandao.mbsmap.MBSImageDownloader;
import com.diandao.mbsmap.MBSStoreItemInfo;
import com.zenlalio.android.coolmap.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter implements SectionIndexer
{
	
	/**
	 * Must be an Activity, since getView casts it to inflate rows; it is also used to build header
	 * TextViews.
	 */
	private Context context;	

	public StoreListAdapter(Context c, ArrayList aList)
	{
		
		stores = aList;
		context = c;
		
	}
	
	public int getCount()
	{
		// While filtering, a null filteredStores counts as 0 rows instead of falling back to the
		// full list.
		return filtering ? (filteredStores == null ? 0 : filteredStores.size()) : stores.size();
	}

	public Object getItem(int aPosition)
	{
		return (filtering ? filteredStores : stores).get(aPosition);
	}

	public long getItemId(int aPosition)
	{
		// The id is mId parsed as a long, so a non-numeric mId makes Long.parseLong throw
		// NumberFormatException.
		return Long.parseLong(((MBSStoreItemInfo) getItem(aPosition)).mId);
	}
	
	public void filter(final String aSearchText, final boolean refine)
	{

		// A null or empty search ends filtering: the subset is emptied and getCount falls back to
		// the full list.
		if(aSearchText == null || aSearchText.equals(""))
		{
			
			if(filteredStores != null && filteredStores.size() > 0)
				filteredStores.clear();
			
			filtering = false;
			notifyDataSetChanged();
			
		}else{
			
			filtering = true;
			
			String searchText;
			StringBuffer initialBuffer = new StringBuffer();
			// convertToInitials returns true when any non-ASCII char is present, so latin means
			// all ASCII. Example: "ABC" gives searchText "abc", and a store named "xABCx" matches
			// because its converted name is "xabcx". A search with a non-ASCII char is compared
			// against raw mNm, so that match is case-sensitive.
			final boolean latin = !convertToInitials(aSearchText, initialBuffer);
			
			if(latin)
				searchText = initialBuffer.toString();
			else
				searchText = aSearchText;
			
			// A full scan of stores is needed when the subset is new or the search is not a
			// refinement; otherwise the existing subset is narrowed.
			boolean refineReset = false;
			if(filteredStores == null)
			{
				filteredStores = new ArrayList();
				refineReset = true;
			}else if (!refine){
				filteredStores.clear();
				refineReset = true;
			}
			// An empty subset goes to the full scan even for a refinement. So clearing the field
			// and typing again, which SearchTextWatcher reports as refine, still searches every
			// store.
			if(!refineReset && filteredStores.size() > 0)
			{
				ArrayList tmp = new ArrayList();
				for(int i=0; i<filteredStores.size(); i++)
				{
					final MBSStoreItemInfo store = (MBSStoreItemInfo)filteredStores.get(i);
					String storeName;
					if(!latin)
					{
						storeName = store.mNm;
					}else{
						// A fresh buffer for each store, because convertToInitials appends to
						// whatever buffer it is given.
						initialBuffer = new StringBuffer();
						convertToInitials(store.mNm, initialBuffer);
						storeName = initialBuffer.toString();
					}

					if(storeName.contains(searchText))
						tmp.add(store);
				}
				filteredStores.clear();
				filteredStores = tmp;
			}else{
				for(int i=0; i< this.stores.size(); i++)
				{
					final MBSStoreItemInfo store = (MBSStoreItemInfo)this.stores.get(i);
					String storeName;
					if(!latin)
					{
						storeName = store.mNm;
					}else{
						initialBuffer = new StringBuffer();
						convertToInitials(store.mNm, initialBuffer);
						storeName = initialBuffer.toString();
					}
					if(storeName.contains(searchText))
						filteredStores.add(store);
				}	
			}
			
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends each char below 128 (ch >> 7 == 0) lowercased, and for any other char the non-null
	 * result of toInitial. Returns whether any char of 128 or more was seen. Example: "Ab"
	 * followed by one non-ASCII char appends "ab", then that char's letter or '-', and returns
	 * true.
	 */
	public boolean convertToInitials(final String latinChars, StringBuffer buff)
	{
		boolean chinese = false;
		for (int idx = 0; idx < latinChars.length(); idx++)
		{
			char ch = latinChars.charAt(idx);
			if (ch >> 7 == 0) 
			{
				buff.append(Character.toLowerCase(ch));
			} 
			else 
			{
				chinese = true;
				Character china = toInitial(ch);
		        if(china != null)
		        	buff.append(String.valueOf(china.charValue()));
			}
		}
		return chinese;
	}
	
	/**
	 * Encodes the char as GBK. A first byte in 1..127 returns null; any other first byte sends the
	 * bytes to getInitial. The loop body runs once, since it either breaks or returns. If the
	 * runtime lacks GBK, the stack trace is printed and null is returned.
	 */
	public static Character toInitial(final char code)
	{
	    byte[] bytes = null;

	    try 
	    {
	    	bytes = String.valueOf(code).getBytes("GBK");
	    }
	    catch (UnsupportedEncodingException e)
	    {
	        e.printStackTrace();
	        return null;
	    }

	    do
	    {
	        if (bytes[0] < 128 && bytes[0] > 0) {
	            break;
	        }

	        return getInitial(bytes);
	    } while (true);

	    return null;
	}

	static final int GB_BYTE_OFFSET = 160;
	/**
	 * Lower bounds of ascending bands: a combined value v with INITIAL_BOUNDARIES[i] <= v <
	 * INITIAL_BOUNDARIES[i+1] maps to INITIAL_LETTERS[i]. The 24 bounds form 23 bands, one per
	 * letter.
	 */
	static final int INITIAL_BOUNDARIES[] = {
		1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
		3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558,
		4684, 4925, 5249, 5590
	};
	static final char INITIAL_LETTERS[] = {
		'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k',
		'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w',
		'x', 'y', 'z'
	};
	// Looks up the initial letter of a two-byte GBK character; '-' when it is not covered
	static char getInitial(byte bytes[])
	{
	    // Compound subtraction wraps within byte, so a signed -80 (unsigned 176) becomes 16, the
	    // same as 176 - 160. The caller's array is changed in place.
	    for(int i = 0;i < bytes.length;i++)
	        bytes[i] -= 160;

	    // Example: unsigned bytes 176 and 161 become 16 and 1, giving 1601, which lies in the
	    // first band [1601, 1637) and returns 'a'.
	    int init = 100 * bytes[0] + bytes[1];
	    // init % 100 < 95 rejects second-byte values of 95 or more; a value of exactly 5590 fits
	    // neither range and returns '-'.
	    if(init > 1600 && init < 5590 && init % 100 < 95)
	        for(int i = 0;i < 23;i++)
	            if(init >= INITIAL_BOUNDARIES[i] && init < INITIAL_BOUNDARIES[i + 1])
	                return INITIAL_LETTERS[i];

	    if(init > 5590 && init < 8795 && init % 100 < 95)
	    {
	        // Index into PINYIN_TABLE from the shifted bytes: (first - 56) * 94 + second - 1.
	        // Example: bytes 56 and 1 give init 5601 and index 0.
	        int area = (bytes[0] - 56) * 94 + bytes[1] - 1;
	        if(area >= 0 && area <= 3007)
	            return PINYIN_TABLE.charAt(area);
	    }
	    return '-';
	}
	
    static String PINYIN_TABLE = "cjwgnspgcgne[z[btzzzdxzkzgt[jnnjqmbsgzsczjszz[pgkbzgz[zwjkgkljzwkpjqhz[w[dzlsgmrzpzwwcckznkzzgttnjjnzkkzztcjnmczlqlzpzqfqrpzslwbtgkjfzxjwzltbncxjjjjtxdttsqzzcdxxhgck[phffss[zbgxlppbzll[hlxs[zm[jhsojnghdzqzklgjhsgqzhxqgkezzwzscscjxzezxadzpmdssmzjzqjzzc[j[wqjbzzpxgznzcpwhkxhqkmwfbpbzdtjzzkqhzlzgxfptzjzzzpszlfchmqshgmxxsxj[[dcsbbqbefsjzhxwgzkpzlqbgldlcctnmazddkssngzcsgxlzzazbnptsdkdzlhgzmzlcxpz[jndqjwxqxfzzfjlejpzrxccqwqqsbnkzmgplbmjrqcflnzmzqmsqzrbcjthztqfrxqhxmjjcjlxqgjmshzkbswzemzltxfszdswlzcjqxsjnqbsctzhbftdczzdjwzghqfrxwckqkxebptlpxjzsrmebwhjlbjslzzsmdxlclqkxlhxjrzjmfqhxhwzwsbhtrxxglhqhfnm[zkldzxzpzlgg[mtcfpajjzzljtzanjgbjplqgdzzqzaxbkzsecjsznslzzhsxlzcghpxzhznztdsbcjkdlzazfmzdlebbgqzzkxgldndnzskjshdlzxbcghxzpkdjmmzngmmclgwzszxzjfznmlzzthcszdbdllscddnlkjzkjszcjlkwhqasdknhcsganhdaashtcplcpqzbsdmpjlpzjoqlcdhjjzsprchn[nnlhlzzqzhwzptczgwwmzffjqqqqzxaclbhkdjxdgmmzdjxzllszgxgkjrzwzwzclzmssjzldbzd[fcxzhlxchzzjq[[qagmnzxpfrkssbjlzxzszglnscmhzwwmnzjjlxxhchsz[[ttxrzczxbzhcsmxjsznpwgpxxtazbgajcxlz[dccwzocwkccsbnhcpdzznfczztzckxkzbsqkkztqqxfcwchczkelzqbsqzjqcclmthszwhmktlkjlzcxwheqqhtqh[pq[qscfzmndmgbwhwlgsllzsdlmlxpthmjhwljzzhzjxhtxjlhxrswlwzjcbxmhzqxsdzpmgfcsglsxzmjshxpjxwmzqksmzplrthbxftpmhzxlchlhlzzlxgsssstclsldclrpbhzhxzzfhb[gdmzcnqqwlqhjj[zwjzzejjdhpblqxtqkwhlchqxagtlxljxmsl[htzkzjecxjcjnmfbz[sfzwzbjzgnzsdzsqzrsljpclpwxsdwejbjcbcnaztwgmpapclzqpclzxsbnmsggfnzjjbzsfzzndxhplqkzczwalsbccjx[zzgwkzpsgxfzfcdkhjgxdlqfsgdslqwzkxtmhsbgzmjzrglzjbpmlmsxlzjqqhzzjczzdjwbmzklddpmjegxzhzlxhlqzqhkzcwcjmzzxnatjhzccxzpcqlbzwwztwbqcmlpmzrjcccxfpznzzljplxxzztzlgdldcklzrzzgqtgjhhgjljaxfgfjzslcfdqzlclgjdjcsnzlljpjqdcclcjxmzzftsxgcgsbrzxjqqctzhgzqtjqqlzxjzlzlbczamcstzlpdjbzregklzzzhlzszqlznwczcllwjqjjjkdgjzolbbzppglghtgzxzghzmzcnqszczhbhgxkamtxzxnbskzzzgjzlqjdfcjxdzgjqjjpmgwgjjjpkqsbgbmmcjssclpqpdxcdzzkz[cjddzzgzwrhjrtgznzqldkljszzgzqzjgdzkshpzmtlcpwnjafzzdjcnmwesczglbtzcgmssllzxqsxsbsjsbbsgghfjlzpmzjnlzzwdqshzxtzzwhmzzhzwdbxbtlmszzzfsxjc[dxxlhjhf[sxzqhfzmzcztqcxzxrttdjhnnzzqqmnqdmmg[zdxmjgdhcdzzbffallztdltfxmxqzdngwqdbdczjdxbzgsqqddjcmbkzffxmkdmdszzszcmljdsznsbrskmkmpcklgdbqtfzswtfgglzplljzhgj[gzpzltcsmcnbtjbqfkthbzzgkpbbzmtdssxtbnpdklezcjnzddzkzddhqhsdzsctarlltkzlgecllkjlqjaqnbdkkghpjtzqksecshalqfmmgjnlzjbbtmlzzxdcjpldlpcqdhzzcbzsczbzmsljflkrzjsnfrgjhxpdhzjzbzgdlqcsezgxlblgzxtwmabchecmwzjzzlljjzhlg[djlslzgkdzpzxjzzzlwcxszfgwzzdlzhcljscmbjhblzzlzcblzdpdqzsxqzbztdkzxjz[cnrjmpdjgklcljbctbjddbblblczqrppxjcjlzcshltoljnmdddlngkaqhqhjgzkheznmshrp[qqjchgmfprxhjgdzchghlzrzqlczqjnzsqtkqjzmszswlcfqqqxzfggzptqwlmcrnfkkfszzlqbmqammmzxctpshcptxxzzsmphpshmclmldqfzqxszzzdzjzzhqpdszglstjbckbxzqzjsgpsxqzqzrqtbdkzxzkhhgflbcsmdldgdzdblzzzcxnncszbzbfglzzxswmsccmqnjqsbdqsjtxxmbltxzclzshzcxrqjgjzlxzfjphzmzqqzdfqjjlzznzjcdgzzgctxmzzsctlkphtxhtlbjxjlxscdqxcbbtjfqzfsltjbtkqbxxjjljchczdbzjdczjdcprnpqcjpfczlclzxzdmxmphjsgzgszzqlzlwtjpfszasmcjbtzkzcwmztcsjjljcqlwzmalbxzfbpnlsfhtgjwejjxxglljstgshjqlzfkcgnnnszfdeqfhbsaqtgzlbxmmzgszldzdqmjjrgbjtkgdhgkblqkbdmbzlxwcxzttzbkmrtjzxqjbhlmhmjjzmqasldczxzqdlqcafzwzxqhz";
	
	/**
	 * Returns section itself when 1 <= section <= sections.size(), else 0. Example: with 3
	 * sections, 2 gives 2 and 4 gives 0; a null sections list gives 0.
	 */
	public int getPositionForSection(int section)
	{
		int position = 0;;
		if(sections == null)
		{
			return 0;
		}
		int count = sections.size();
		if(section > 0 && section <= count)
		position =  section;
		return position;
	}

	/**
	 * Every position reports section 0.
	 */
	public int getSectionForPosition(int position)
	{
		return 0;
	}

	public Object[] getSections()
	{
		return null;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		StoreRowHolder holder;
		
		// Returns null for a position beyond stores, or beyond filteredStores while filtering.
		if(stores == null || stores.size() <= position || (filtering && (filteredStores == null || filteredStores.size() <= position))){
			return null;
		}

		// A row is inflated once and its child views are cached in a StoreRowHolder on the view's
		// tag; recycled rows reuse that holder.
		if(convertView == null)
		{
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.storelist_row, null);
			
			holder = new StoreRowHolder(this);
			
			holder.nameView = (TextView)convertView.findViewById(R.id.textView);
			holder.numberView = (TextView)convertView.findViewById(R.id.textViewNumber);
			holder.mIcon = (ImageView)convertView.findViewById(R.id.brand_icon_view);
			holder.sectionLayout = (LinearLayout)convertView.findViewById(R.id.section);
			
			convertView.setTag(holder);
			
		}else{
			holder = (StoreRowHolder)convertView.getTag();
		}
		
		String label = null;
		boolean grouped = false;
		
		// Headers appear only while not filtering. The scan stops at the first group whose mIndex
		// exceeds position, so sections must be in ascending mIndex order for later groups to be
		// found.
		if(!filtering && sections != null && sections.size() > 0)
		{
			for(int i=0; i < sections.size(); i++)
			{
				MBSGroupedItem item =(MBSGroupedItem) sections.get(i);
				if(position == item.mIndex)
				{
					label = String.valueOf(item.mLabel);
					grouped = true;
				}else if(position < item.mIndex){
					break;
				}
			}

		}
		
		if(grouped)
		{
			setSectionLabel(holder.sectionLayout, label);
			holder.sectionLayout.setVisibility(View.VISIBLE);
		}else{
			// Hidden explicitly because a recycled row may still show the header of its previous
			// position.
			holder.sectionLayout.setVisibility(View.GONE);
		}
		
		MBSStoreItemInfo aStoreItem;
		if(!filtering)
		{
			aStoreItem = (MBSStoreItemInfo)stores.get(position);
		}
		else{
			aStoreItem = (MBSStoreItemInfo)filteredStores.get(position);
		}
		holder.nameView.setText(aStoreItem.mNm);
		
		holder.nameView.requestLayout();
		
		holder.numberView.setText(aStoreItem.mFrnm);
		
		// A new downloader for each bound row; the request carries mId, this.cityCode and mLogo
		// and targets the row's icon view.
		MBSImageDownloader downloader = new MBSImageDownloader();
		
		downloader.setImageNo(R.drawable.logo);
		
		// Without a logo the icon is cleared, so a recycled row does not keep the previous store's
		// image.
		if(aStoreItem.mLogo != null)
			downloader.downloadStoreLogo(aStoreItem.mId, this.cityCode, aStoreItem.mLogo, holder.mIcon);
		else
			holder.mIcon.setImageDrawable(null);
		
		return convertView;
	}
	
	/**
	 * Creates the header's single TextView on first use and afterwards only updates its text; in
	 * both cases only the first character of label is shown.
	 */
	private void setSectionLabel(LinearLayout sectionHeader, String label)
	{
		TextView labelTV;
		if(sectionHeader.getChildCount() == 0)
		{
			labelTV = new TextView(context);
			sectionHeader.setBackground(context.getResources().getDrawable(R.drawable.common_background_list_devider));
			labelTV.setTextColor(Color.WHITE);
			labelTV.setText(label.substring(0, 1));
			labelTV.setTextSize(20);
			labelTV.setPadding(5, 0, 0, 0);
			labelTV.setGravity(Gravity.CENTER_VERTICAL);
			
			sectionHeader.addView(labelTV);
		}else{
			labelTV = (TextView)sectionHeader.getChildAt(0);
			labelTV.setText(label.substring(0, 1));
		}
	}

	/**
	 * Full list given to the constructor; getView checks bounds against it even while filtering.
	 */
	ArrayList stores = null;
	/**
	 * Selects which list getCount, getItem and getView read; set only by filter.
	 */
	public boolean filtering = false;
	/**
	 * Subset built by filter: created on the first non-empty search, cleared by an empty one, and
	 * replaced by a new list when narrowed.
	 */
	ArrayList filteredStores = null;
	
	/**
	 * MBSGroupedItem entries whose mIndex and mLabel drive getView's section headers; not assigned
	 * in this class.
	 */
	public ArrayList sections = null;
	/**
	 * Passed to each logo download; not assigned in this class.
	 */
	public String cityCode = null;
}
