/*
 * Wraps the views of the activity_profile_tags layout: a RelativeLayout root holding a Button,
 * five ChipGroups with their TextView labels, a subtitle and a LinearLayout. Both inflate
 * overloads end in bind, which looks up each required child by id and hands them all to the
 * private constructor. The object keeps only final references, so each view is resolved once per
 * instance. A tree lacking any required id raises an exception instead of producing a partly
 * filled binding.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import com.google.android.material.chip.ChipGroup;

/**
 * Generated class to bind UI elements from XML to Java objects and maintain lifecycle of these objects.
 */
public final class ActivityProfileTagsBinding implements ViewBinding {
  /**
   * Layout root that bind casts to RelativeLayout; it is private and reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStep4;

  @NonNull
  public final ChipGroup cgEducation;

  @NonNull
  public final ChipGroup cgEntertainment;

  @NonNull
  public final ChipGroup cgMoney;

  @NonNull
  public final ChipGroup cgSports;

  @NonNull
  public final ChipGroup cgTechnology;

  @NonNull
  public final TextView educationTV;

  @NonNull
  public final TextView entertainmentTV;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout signupLayout;

  @NonNull
  public final TextView sportsTV;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView technology;

  /**
   * Private, so every instance comes from bind, which has already checked each argument against
   * null.
   */
  private ActivityProfileTagsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStep4,
      @NonNull ChipGroup cgEducation, @NonNull ChipGroup cgEntertainment,
      @NonNull ChipGroup cgMoney, @NonNull ChipGroup cgSports, @NonNull ChipGroup cgTechnology,
      @NonNull TextView educationTV, @NonNull TextView entertainmentTV, @NonNull TextView money,
      @NonNull LinearLayout signupLayout, @NonNull TextView sportsTV, @NonNull TextView subtitle,
      @NonNull TextView technology) {
    this.rootView = rootView;
    this.btnStep4 = btnStep4;
    this.cgEducation = cgEducation;
    this.cgEntertainment = cgEntertainment;
    this.cgMoney = cgMoney;
    this.cgSports = cgSports;
    this.cgTechnology = cgTechnology;
    this.educationTV = educationTV;
    this.entertainmentTV = entertainmentTV;
    this.money = money;
    this.signupLayout = signupLayout;
    this.sportsTV = sportsTV;
    this.subtitle = subtitle;
    this.technology = technology;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is left
   * unattached.
   */
  @NonNull
  public static ActivityProfileTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters, and attaching is done by hand; attachToParent true
   * needs a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityProfileTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the call returns the layout root itself
    // rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.activity_profile_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere; the root must be a RelativeLayout, or the cast at the
   * end throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityProfileTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Breaking out skips the return and falls through to the error code with id still holding the
    // id that failed; checks run in the written order, so if both cg_money and sportsTV are absent
    // only cg_money is reported.
    missingId: {
      id = R.id.btnStep4;
      Button btnStep4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep4 == null) {
        break missingId;
      }

      id = R.id.cg_education;
      ChipGroup cgEducation = ViewBindings.findChildViewById(rootView, id);
      if (cgEducation == null) {
        break missingId;
      }

      id = R.id.cg_entertainment;
      ChipGroup cgEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (cgEntertainment == null) {
        break missingId;
      }

      id = R.id.cg_money;
      ChipGroup cgMoney = ViewBindings.findChildViewById(rootView, id);
      if (cgMoney == null) {
        break missingId;
      }

      id = R.id.cg_sports;
      ChipGroup cgSports = ViewBindings.findChildViewById(rootView, id);
      if (cgSports == null) {
        break missingId;
      }

      id = R.id.cg_technology;
      ChipGroup cgTechnology = ViewBindings.findChildViewById(rootView, id);
      if (cgTechnology == null) {
        break missingId;
      }

      id = R.id.educationTV;
      TextView educationTV = ViewBindings.findChildViewById(rootView, id);
      if (educationTV == null) {
        break missingId;
      }

      id = R.id.entertainmentTV;
      TextView entertainmentTV = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentTV == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.signupLayout;
      LinearLayout signupLayout = ViewBindings.findChildViewById(rootView, id);
      if (signupLayout == null) {
        break missingId;
      }

      id = R.id.sportsTV;
      TextView sportsTV = ViewBindings.findChildViewById(rootView, id);
      if (sportsTV == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.technology;
      TextView technology = ViewBindings.findChildViewById(rootView, id);
      if (technology == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null, which is what lets the fields be
      // marked NonNull.
      return new ActivityProfileTagsBinding((RelativeLayout) rootView, btnStep4, cgEducation,
          cgEntertainment, cgMoney, cgSports, cgTechnology, educationTV, entertainmentTV, money,
          signupLayout, sportsTV, subtitle, technology);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, so
    // the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares no exception and callers are not forced
    // to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
