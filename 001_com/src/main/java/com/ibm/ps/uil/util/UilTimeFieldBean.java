package com.ibm.ps.uil.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A bean that represents a "time field" GUI component.
 * It is used to provide a common, flexible way to get date value information,
 * and should be used anywhere it makes sense to get time values from the user.
 * <P>
 * This class is designed to easily become a bean.
 * 
 */

public class UilTimeFieldBean
  extends UilAbstractDateTimeField
{
  /**
   * The copyright information for this UilBase set of classes.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Acme Widgets\nAcme Widgets Presentation Services\n(C)Copyright Acme Widgets 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Acme Widgets";


  // These are the keys for our formatting map
  //

  /**
   * The UilIntegerValueComponentBean that we use to represent hours.
   */
  private UilIntegerValueComponentBean hoursComponent_;

  /**
   * The UilIntegerValueComponentBean that we use to represent minutes.
   */
  private UilIntegerValueComponentBean minutesComponent_;

  /**
   * The UilIntegerValueComponentBean that we use to represent seconds.
   */
  private UilIntegerValueComponentBean secondsComponent_;

  /**
   * The UilIntegerValueComponentBean that we use to represent milliseconds.
   */
  private UilIntegerValueComponentBean millisecondsComponent_;

  /**
   * The UilComboBox that we use to represent AM/PM selection.
   */
  private UilComboBox amPmComboBox_;

  /**
   * We keep track of whether or not the enclosed date format explicitly
   * specifies whether it is military time (24 hour) or not - if it does
   * not, then we default to non-military (11:59pm is the max value).
   */
  private boolean militaryTime_;


  /**
   * Constructor for the Time Field class.
   */
  public UilTimeFieldBean()
  {
    // The superclass constructor runs before the field initializers of this class, so the child
    // components may still be null when setName reaches setNameOnChildren here; the null checks
    // there cover that.
    super();
    this.setName(this.getClass().getName());
  }


  /**
   * Constructor for the Time Field class given a Date.
   * @param date the date that we should initialize with
   */
  public UilTimeFieldBean(Date date)
  {
    // Chained so the name is set before the first date is applied.
    this();
    this.setTime(date);
  }


  /**
   * Generates the default date format using
   * DateFormat.getTimeInstance();
   */
  protected DateFormat getDefaultDateFormat()
  {
    // Uses the default locale's time style, which decides whether the hour is 12-hour or 24-hour
    // and so whether the AM/PM box is shown.
    return DateFormat.getTimeInstance();
  }


  /**
   * Creates and returns a formatting map for date/time fields.  For each
   * DateFormat that we support (hours, minutes, etc.) we store the mapping
   * between the index field (e.g., DateFormat.HOUR1_FIELD) and the JTextField
   * that we will use to input values.
   * <P>
   * This method created our JTextField objects so that they can be accessed
   * here and throughout the class.
   *
   * @return the formatting map for a TimeField.
   */
  protected Object[][] createDateTimeFormatMap()
  {

    // First create the text fields
    //
    hoursComponent_         = new UilIntegerValueComponentBean();
    // HOUR1 and HOUR_OF_DAY0 both map to the one hours component, so whichever hour pattern the
    // format uses, the same field receives it.
    minutesComponent_       = new UilIntegerValueComponentBean();
    secondsComponent_       = new UilIntegerValueComponentBean();
    millisecondsComponent_  = new UilIntegerValueComponentBean();
    amPmComboBox_           = new UilComboBox();

     // Create the map before we enter
    //
    Object[][] keys =
    {
      { new Integer(DateFormat.HOUR1_FIELD),        hoursComponent_        },
      { new Integer(DateFormat.HOUR_OF_DAY0_FIELD), hoursComponent_        },
      { new Integer(DateFormat.MINUTE_FIELD),       minutesComponent_      },
      { new Integer(DateFormat.SECOND_FIELD),       secondsComponent_      },
      { new Integer(DateFormat.MILLISECOND_FIELD),  millisecondsComponent_ },
      { new Integer(DateFormat.AM_PM_FIELD),        amPmComboBox_          }
    };


    // Now return the map
    //
    return keys;
  }


  /**
   * Initializes the fields that need to have particular properties set.
   * This method needs to ensure that each field has an accessible description,
   * and it needs to ensure that the value ranges are set properly for each
   * field (so that we don't abitrarily restrict the user to 23 hours, etc.).
   */
  protected void initializeFields()
  {
    // Initialize our time information, using our base class
    // to determine what the current time value is
    //
    int time = calendar_.get(Calendar.HOUR_OF_DAY);


    // Hours
    //
    militaryTime_ = false;
    // Starts in 12-hour mode with range 1 to 12; buildFieldsVector later switches to 0 to 23 if
    // the format turns out to use a 24-hour field.
    hoursComponent_.setComponentType(JTextField.class);
    hoursComponent_.setValueRange(1,12);
    hoursComponent_.setIntegerValue(calendar_.get(Calendar.HOUR));
    hoursComponent_.getAccessibleContext().setAccessibleName(bundle_.getString("ACCESSIBLE_NAME_TIMEFIELD_HOURS"));


    // AM/PM
    //
    DateFormatSymbols dfs = ((SimpleDateFormat)dateFormat_).getDateFormatSymbols();
    // The cast assumes dateFormat_ is a SimpleDateFormat; any other DateFormat throws
    // ClassCastException here. AM/PM strings come from the format's own locale symbols, index 0
    // being AM and 1 being PM.
    amPmComboBox_.setModel(new DefaultComboBoxModel(dfs.getAmPmStrings()));
    amPmComboBox_.getAccessibleContext().setAccessibleName(bundle_.getString("ACCESSIBLE_NAME_TIMEFIELD_AM_PM"));
    // Takes the hour of day 0 to 23, not the 1 to 12 hour, so for example 13 selects PM.
    amPmComboBox_.setSelectedIndex(this.getAmPm(time));


    // Minutes
    //
    minutesComponent_.setComponentType(JTextField.class);
    minutesComponent_.setValueRange(0,59);
    minutesComponent_.setMinimumDisplayedDigits(2);
    minutesComponent_.setIntegerValue(calendar_.get(Calendar.MINUTE));
    minutesComponent_.getAccessibleContext().setAccessibleName(bundle_.getString("ACCESSIBLE_NAME_TIMEFIELD_MINUTES"));


    // Seconds
    //
    secondsComponent_.setComponentType(JTextField.class);
    secondsComponent_.setValueRange(0,59);
    secondsComponent_.setMinimumDisplayedDigits(2);
    secondsComponent_.setIntegerValue(calendar_.get(Calendar.SECOND));
    secondsComponent_.getAccessibleContext().setAccessibleName(bundle_.getString("ACCESSIBLE_NAME_TIMEFIELD_SECONDS"));


    // Milliseconds
    //
    millisecondsComponent_.setComponentType(JTextField.class);
    millisecondsComponent_.setValueRange(0,999);
    millisecondsComponent_.setMinimumDisplayedDigits(3);
    millisecondsComponent_.setIntegerValue(calendar_.get(Calendar.MILLISECOND));
    millisecondsComponent_.getAccessibleContext().setAccessibleName(bundle_.getString("ACCESSIBLE_NAME_TIMEFIELD_MILLISECONDS"));


    // Now set the force value flag to whatever the base class has set
    //
    this.setForceValueToRange(forceValueToRange_);
  }


  /*
   * Adds the hours, minutes, etc. fields to the Vector of active date/time
   * fields.  This method is over-ridden here so that we can set the
   * "militaryTime_" information based upon the initialized DateFormat.
   */
  protected void buildFieldsVector()
  {
    // Read before super.buildFieldsVector, because the range and value of the hours field are
    // reset afterwards and the old mode is needed to convert the shown hour.
    int hoursValue = hoursComponent_.getIntegerValue();


    // Transform up (into 24 hour time) if we need
    //
    hoursValue = militaryTime_ ? hoursValue :
      this.getHourOfDay(hoursValue,amPmComboBox_.getSelectedIndex());


    // Let our parent go, which will build the Vector upon which
    // this class is dependent
    //
    super.buildFieldsVector();


    // Once the super's done, to recompute our time format we find if the
    // index for hours is greater than zero.  We do this by looking at the
    // end index - if it isn't greater than zero, then we know that
    // the java.text.DateFormat class found no presence for the 24 hour field
    // within the format (for 24 hour time it would be - HH:mm)
    //
    FieldPosition fp = new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD);
    // Formatting only fills the FieldPosition; the text is thrown away. The end index stays 0 when
    // the pattern has no HOUR_OF_DAY0 field, for example "h:mm a", and is positive for "HH:mm".
    dateFormat_.format(date_,new StringBuffer(),fp);


    // We check to see if it's military time by trying to
    // find the "H0" - if we get a '0' index then we know
    // that it isn't (since we aren't displaying an hour value)
    //
    militaryTime_ = fp.getEndIndex() >= 1;


    // Once we know if it's military time, we need to set our "AM/PM" JComboBox
    // to invisible and reset our hours JTextField to reflect the correct value
    // and the correct range.
    //
    amPmComboBox_.setVisible(!militaryTime_);


    // Check to see if it's military time
    //
    if ( militaryTime_ )
    {
      // The range must be widened before the value is set, otherwise an hour such as 15 would fall
      // outside 1 to 12.
      hoursComponent_.setValueRange(0,23);
      hoursComponent_.setIntegerValue(hoursValue);
    }


    // If it isn't we need to do some more work...
    //
    else
    {
      // First set our range then set the value in the field
      //
      hoursComponent_.setValueRange(1,12);
      // Converts back to 12-hour form, for example 0 becomes 12 and 13 becomes 1.
      hoursComponent_.setIntegerValue(this.getHour(hoursValue));


      // Now we set the AM/PM selection based upon what the user looked
      // at before
      //
      amPmComboBox_.setSelectedIndex(this.getAmPm(hoursValue));
    }
  }


  /**
   * Given input information, return the hour of day as we would get from
   * @see java.util.Calendar.  For example: 12:00am is '0'.
   *
   * @param hour the hour to translate.
   * @param amPm the amPm provided - 0 is AM, 1 is PM.
   * @return the hour of day, 0 - 23.
   */
  private int getHourOfDay( int hour, int amPm )
  {
    // Inverse of getHour: for example (12, 0) gives 0, (12, 1) gives 12 and (3, 1) gives 15. The
    // amPm argument is treated as PM for any value other than 0.
    int hourOfDay = 0;


    if ( amPm == 0 )
      hourOfDay = 12 == hour ? 0 : hour;
    else
      hourOfDay = 12 == hour ? 12 : hour + 12;


    return hourOfDay;
  }


  /**
   * Returns the hour as recognized by the user - thus 12:00am
   * (00:00) returns a '12' and 1:00pm (13:00) returns a '1' and 12:00pm
   * (12:00) returns a 12.
   *
   * @param hourOfDay  The hour as calculated by java.util.Calendar
   * @return The hour value as recognized by the user - from 1-12.
   */
  private int getHour( int hourOfDay )
  {
    // Maps 0 to 12, 1 to 12 unchanged, and 13 to 23 down to 1 to 11; no range check is done on the
    // input.
    int returnValue = 0;


    if ( hourOfDay == 0 )
      returnValue = 12;


    else if ( hourOfDay < 13 )
      returnValue = hourOfDay;


    else
      returnValue = hourOfDay - 12;


    return returnValue;
  }


  /**
   * Returns an integer of 0 (am) or 1 (pm) given an hour of day
   * value between 0 and 23 (12:00 am through 11:59pm).
   *
   * @param hourOfDay the hour of day, 0 - 23.
   * @return the AM/PM value - 0 (AM) or 1 (PM).
   */
  private int getAmPm( int hourOfDay )
  {
    return ( hourOfDay < 12 ? 0 : 1 );
  }


  /**
   * Updates the date value based upon the data held in our individual text
   * fields - this is what our base class needs at this point.
   * This is over-ridden from our base class so that we are able to
   * take the old <B>and</B> the new date values and create a new
   * one - that's done via java.util.Calendar.
   */
  protected void updateDateFromData()
  {
    // In 12-hour mode the field holds 1 to 12 and is combined with the AM/PM index to get the hour
    // of day that Calendar expects.
    int hoursFieldValue = hoursComponent_.getIntegerValue();


    // Structure time according to our calculation - we
    // might be fixed (military time) or dependent upon
    // the AM/PM selection
    //
    if ( militaryTime_ )
      calendar_.set(Calendar.HOUR_OF_DAY,hoursFieldValue);


    // We're dependent upon where we are...
    //
    else
    {
      // If AM then we set accordingly
      //
      if ( amPmComboBox_.getSelectedIndex() == 0 )
        calendar_.set(Calendar.HOUR_OF_DAY,getHourOfDay(hoursFieldValue,0));


      // So we're PM
      //
      else
        calendar_.set(Calendar.HOUR_OF_DAY,getHourOfDay(hoursFieldValue,1));
    }


    // Set minutes, seconds and milliseconds
    //
    calendar_.set(Calendar.MINUTE,minutesComponent_.getIntegerValue());
    calendar_.set(Calendar.SECOND,secondsComponent_.getIntegerValue());
    calendar_.set(Calendar.MILLISECOND,millisecondsComponent_.getIntegerValue());


    // All done.  Make the date from this calendar
    //
    date_ = (Date)calendar_.getTime().clone();
  }


  /**
   * Returns TRUE if any of our child components have been acted upon by
   * the user such that they requested a forced state of some kind.
   *
   * @return TRUE if any of our child components has been forced.
   */
  public boolean isForced()
  {
    // The AM/PM combo box is not included; only the four numeric fields can be forced.
    boolean state = hoursComponent_.isForced() || minutesComponent_.isForced();
    state = state || secondsComponent_.isForced() || millisecondsComponent_.isForced();
    return state;
  }


  /**
   * Sets the "force value" flag on this component and on each of its
   * children.  Force value is used to determine what happens if the user
   * inputs a value that is out of range.
   *
   * @param state TRUE if we should force values into range.
   */
  public void setForceValueToRange( boolean state )
  {
    // The base class stores the flag first, then it is copied to each child, so the parent and the
    // children always agree.
    super.setForceValueToRange( state );


    // Now make a call down to the children handing them
    // the flag as our base class now holds it
    //
    hoursComponent_.setForceValueToRange( forceValueToRange_ );
    minutesComponent_.setForceValueToRange( forceValueToRange_ );
    secondsComponent_.setForceValueToRange( forceValueToRange_ );
    millisecondsComponent_.setForceValueToRange( forceValueToRange_ );
  }


  /**
   * Sets or updates the date/time that this component is to represent - this
   * method will ensure that the date is set properly and that the display
   * is updated accordingly.
   *
   * @param d the date/time to represent.
   */
  public void setTime( Date d )
  {
    // The base class updates calendar_ first; every value below is read back from it.
    super.setTime(d);


    int time = calendar_.get(Calendar.HOUR_OF_DAY);


    // Now update our child components from the time
    // information held in the calendar
    //
    if ( militaryTime_ )
      hoursComponent_.setIntegerValue(time);
    else
      hoursComponent_.setIntegerValue(getHour(time));


    // The AM/PM index is set even in 24-hour mode, where the box is hidden, so switching formats
    // keeps the right half of the day.
    amPmComboBox_.setSelectedIndex(getAmPm(time));
    minutesComponent_.setIntegerValue(calendar_.get(Calendar.MINUTE));
    secondsComponent_.setIntegerValue(calendar_.get(Calendar.SECOND));
    millisecondsComponent_.setIntegerValue(calendar_.get(Calendar.MILLISECOND));


    // Now we have to rebuild the Vector that holds our
    // widget items.  This is done here because once
    // the rebuild is completed, the layout of our class
    // will have happened and we'll be able to keep up with
    // the division of fields correctly.
    //
    buildFieldsVector();
  }


  /**
   * Returns our child component - for hours that is the
   * UilIntegerValueComponentBean (which will be used to render
   * a JTextField.
   *
   * @return our child component that deals with the hours, a JComponent.
   */
  protected JComponent getHoursJComponent()
  {
    return hoursComponent_;
  }


  /**
   * Returns our child component - for minutes that is the
   * UilIntegerValueComponentBean (which will be used to render
   * a JTextField.
   *
   * @return our child component that deals with the minutes, a JComponent.
   */
  protected JComponent getMinutesJComponent()
  {
    return minutesComponent_;
  }


  /**
   * Returns our child component - for seconds that is the
   * UilIntegerValueComponentBean (which will be used to render
   * a JTextField.
   *
   * @return our child component that deals with the seconds, a JComponent.
   */
  protected JComponent getSecondsJComponent()
  {
    return secondsComponent_;
  }


  /**
   * Returns our child component - for milliseconds that is the
   * UilIntegerValueComponentBean (which will be used to render
   * a JTextField.
   *
   * @return our child component that deals with the milliseconds, a JComponent.
   */
  protected JComponent getMillisecondsJComponent()
  {
    return millisecondsComponent_;
  }


  /**
   * Returns our child component - for am / pm an indicator that says that
   * we are using a non-military (12-hour) format.  By overriding this
   * with our own version of the class, we avoid having JTextFields
   * created when in fact they are not needed.
   *
   * @return our child component that holds the am/pm indicator (a JComboBox).
   */
  protected JComponent getAmPmJComponent()
  {
    return amPmComboBox_;
  }


  /**
   * This method is overridden so that when it is called we can set the
   * base class's name AND put the information down.  This is important
   * because this object is composed of a number of other components,
   * so when you set the name you ant to associate the children
   * somehow with that name.
   * <P>
   * At present they 'extend' the name - thus a name of "myJComp" becomes
   * "myJComp_ampm", "myJComp_hours" etc. (for minutes, seconds and
   * milliseconds as well).
   *
   * @param name the name we want to associate with both the container
   *        and its children.
   */
  public void setName( String name )
  {
    // This runs from the constructor before the child fields exist; the children are named again
    // once they are created and a later setName is called.
    super.setName(name);
    setNameOnChildren(name);
  }


  /**
   * Sets names on all of the children components, using the name passed in as
   * a base label.
   *
   * @param name the base label to use.
   */
  private void setNameOnChildren( String name )
  {
    // Each child is null-checked because setName can run before createDateTimeFormatMap has
    // created the children.
    if ( amPmComboBox_ != null )
      amPmComboBox_.setName(name + "_ampm");


    if ( hoursComponent_ != null )
      hoursComponent_.setName(name + "_hours");


    if ( minutesComponent_ != null )
      minutesComponent_.setName(name + "_minutes");


    if ( secondsComponent_ != null )
      secondsComponent_.setName(name + "_seconds");


    if ( millisecondsComponent_ != null )
      millisecondsComponent_.setName(name + "_milliseconds");
  }
}
