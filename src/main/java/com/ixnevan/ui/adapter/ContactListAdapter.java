/*
 * Feeds the list of phone contacts that can be invited. The adapter keeps two lists: the one the
 * ArrayAdapter shows, and a separate full copy in items. Adding or clearing through this class
 * changes both lists. Search reads only the full copy, so a narrowed view can later be rebuilt
 * from it. Every row shows a default avatar with rounded corners, which is drawn once in the
 * constructor, and a send button bound to that row's contact.
 */
package com.ixnevan.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.ui.R;

import java.util.ArrayList;

public final class ContactListAdapter extends ArrayAdapter
{

	/**
	 * Creates the filter once and returns the same instance on later calls.
	 */
	public final ContactFilter createFilter()
	{
		if (filter == null)
			filter = new ContactFilter(this);
		return filter;
	}

	/**
	 * Builds its result from the full copy in items, not from the shown list. A name is
	 * lower-cased before the check, but the query is used as given, so callers must pass it in
	 * lower case. For example, "an" matches "Anna" but "An" does not, and an empty query matches
	 * every contact.
	 */
	public final java.util.ArrayList<PhoneContact> searchContacts(String s)
	{
		java.util.ArrayList<PhoneContact> arraylist1 = new ArrayList<PhoneContact>();
		java.util.ArrayList<PhoneContact> arraylist = new ArrayList<PhoneContact>();
		java.util.ArrayList<PhoneContact> arraylist3 = new ArrayList<PhoneContact>();
		arraylist3.addAll(items);
		for (PhoneContact contact : arraylist3)
			arraylist1.add(contact);

		for (PhoneContact contact1 : arraylist1)
		{
			if (contact1.name.toString().toLowerCase().contains(s))
				arraylist.add(contact1);
		}

		return arraylist;
	}

	/**
	 * Adding to both lists keeps items a complete copy even while the shown list is narrowed.
	 */
	public final void addContact(PhoneContact contact)
	{
		super.add(contact);
		items.add(contact);
	}

	@Override
	public final void add(Object obj)
	{
		// The cast makes any object that is not a PhoneContact throw a ClassCastException here.
		addContact((PhoneContact)obj);
	}

	@Override
	public final void clear()
	{
		// Clears the full copy too, so nothing remains for a later search to restore.
		super.clear();
		items.clear();
	}

	// Empties only the shown list and keeps the full copy in items
	static void clearShownItems(ContactListAdapter adapter)
	{
		adapter.superClear();
	}

	/**
	 * Calls the inherited clear directly, skipping the override, so items survives.
	 */
	private void superClear()
	{
		super.clear();
	}

	private void addItems(java.util.ArrayList<PhoneContact> arraylist)
	{
		for (PhoneContact item1 : arraylist)
			items.add(item1);
	}

	@Override
	public final Filter getFilter()
	{
		return createFilter();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		InviteContact invitecontact;
		View view1;
		// A new row is inflated only when there is no recycled view. A recycled row reuses the
		// holder stored in its tag.
		if (view == null)
		{
			invitecontact = new InviteContact(this);
			view1 = inflater.inflate(R.layout.contact_item, null);
			invitecontact.avatar = (ImageView)view1.findViewById(R.id.avatar);
			invitecontact.nameView = (TextView) view1.findViewById(R.id.name);
			invitecontact.phoneView = (TextView) view1.findViewById(R.id.phonenumber);
			invitecontact.sendButton = (Button) view1.findViewById(R.id.send);
			view1.setTag(invitecontact);
		} else
		{
			view1 = view;
			invitecontact = (InviteContact) view1.getTag();
		}
		final InviteContact fInviteContact = invitecontact;
		final PhoneContact fContact = (PhoneContact) getItem(i);
		invitecontact.nameView.setText(fContact.name);
		invitecontact.phoneView.setText(fContact.phoneNumber);
		// Every row gets the shared default avatar. No per-contact image is loaded.
		invitecontact.avatar.setImageBitmap(defaultAvatar);
		invitecontact.phone = fContact.phoneNumber;
		invitecontact.name = fContact.name;
		// A new listener is made at each bind, so a recycled row's button acts on the contact now
		// shown and not an earlier one.
		invitecontact.sendButton.setOnClickListener(new ContactSendClickListener(this, fInviteContact));
		return view1;
	}

	/**
	 * Full list of contacts, kept apart from the list the ArrayAdapter shows.
	 */
	java.util.ArrayList<PhoneContact> items;
	Bitmap defaultAvatar;
	Resources resources;
	LayoutInflater inflater;
	private ContactFilter filter;
	ContactActionListener listener;
	Context context;

	public ContactListAdapter(Context context1, java.util.ArrayList<PhoneContact> arraylist, ContactActionListener listener)
	{
		// The caller's list is given to the ArrayAdapter as the shown list, and it is also copied
		// into items below.
		super(context1, R.layout.contact_item, arraylist);
		items = new ArrayList<PhoneContact>();
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater)context1.getSystemService("layout_inflater");
		resources = context1.getResources();
		addItems(arraylist);
		context = context1;
		// Default avatar with rounded corners
		Bitmap source = BitmapFactory.decodeResource(resources, R.drawable.avatar2014_default);
		// ARGB_8888 keeps an alpha channel, so the cut-off corners can become transparent.
		Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(rounded);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		RectF rectf = new RectF(rect);
		// Unit 1 is COMPLEX_UNIT_DIP, so the radius is 4 dp. On a screen with density 2.0 that is
		// 8 pixels.
		float radius = TypedValue.applyDimension(1, 4F, context.getResources().getDisplayMetrics());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// Only the alpha of this colour matters for the mask. Being opaque, it lets the whole
		// rounded shape through.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectf, radius, radius, paint);
		// SRC_IN draws the source only where the rounded rectangle already has pixels, which trims
		// the square corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		defaultAvatar = rounded;
		this.listener = listener;
	}
}
