/*
 * Builder stores a title, message, icon, custom view, list items, two buttons and a cancel
 * listener. create() copies them onto a new platform alert dialog. A list of items becomes a
 * ListView that is set as the dialog's view. ItemClickForwarder turns a row tap into the items
 * listener's onClick with the row position, then dismisses the dialog.
 */
package com.zenlalio.android.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The widget library's alert dialog, used like android.app.AlertDialog and built by its Builder;
 * a platform alert dialog underneath.
 */
public class AlertDialog extends android.app.AlertDialog {

	/**
	 * Protected, so code outside this package and its subclasses gets dialogs through
	 * Builder.create(). The theme goes straight to the platform constructor.
	 */
	protected AlertDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the dialog's parts; each create() makes a new dialog from them. Tapping an item
	 * calls the items listener and closes the dialog.
	 */
	public static class Builder {

		private final Context context;

		private final int theme;

		private CharSequence title;

		private CharSequence message;

		private int iconId;

		private View view;

		private CharSequence[] items;

		private DialogInterface.OnClickListener itemsListener;

		private CharSequence positiveText;

		private DialogInterface.OnClickListener positiveListener;

		private CharSequence negativeText;

		private DialogInterface.OnClickListener negativeListener;

		private DialogInterface.OnCancelListener cancelListener;

		public Builder(Context context) {
			// Theme 0 lets the platform pick its default alert dialog theme.
			this(context, 0);
		}

		/**
		 * theme is a dialog theme as android.app.AlertDialog takes it (3 = THEME_HOLO_LIGHT).
		 */
		public Builder(Context context, int theme) {
			this.context = context;
			this.theme = theme;
		}

		public Builder setTitle(int titleId) {
			// The resource-id setters resolve the text at once with context.getText and store only
			// the resulting text.
			return setTitle(context.getText(titleId));
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setIcon(int iconId) {
			this.iconId = iconId;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			// Items come from an array resource. The listener later gets the tapped row's position
			// as its which argument.
			return setItems(context.getResources().getTextArray(itemsId), listener);
		}

		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			this.items = items;
			this.itemsListener = listener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public AlertDialog create() {
			AlertDialog dialog = new AlertDialog(context, theme);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setIcon(iconId);
			if (view != null) {
				dialog.setView(view);
			}
			// Items win over a custom view. Both go through setView, and the list is set second,
			// so it replaces the view set before.
			if (items != null) {
				ListView list = new ListView(context);
				list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items));
				// The forwarder holds this dialog, so the items listener receives it as its
				// DialogInterface.
				list.setOnItemClickListener(new ItemClickForwarder(dialog, itemsListener));
				dialog.setView(list);
			}
			// A button is added only when its text was set. A listener given without text is
			// dropped.
			if (positiveText != null) {
				dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
			}
			if (negativeText != null) {
				dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
			}
			// This runs even when no listener was set, so the dialog gets a null cancel listener.
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}

		/**
		 * Like create, each call builds a new dialog, so calling it twice shows two dialogs.
		 */
		public AlertDialog show() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}

	private static class ItemClickForwarder implements AdapterView.OnItemClickListener {

		private final AlertDialog dialog;

		private final DialogInterface.OnClickListener listener;

		ItemClickForwarder(AlertDialog dialog, DialogInterface.OnClickListener listener) {
			this.dialog = dialog;
			this.listener = listener;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The listener runs before dismiss, so it sees the dialog still showing. With a null
			// listener, the tap just closes the dialog.
			if (listener != null) {
				listener.onClick(dialog, position);
			}
			dialog.dismiss();
		}
	}
}
