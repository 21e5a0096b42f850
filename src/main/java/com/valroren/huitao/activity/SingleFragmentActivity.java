/*
 * Hosts one fragment of any Fragment subclass, named by class in the launching Intent, with an
 * optional argument Bundle passed on to it. createIntent stores the class name and arguments under
 * fixed extra keys; onCreate instantiates the class through reflection with its no-argument
 * constructor and adds it once to the container, using the class name as the tag.
 */
package com.valroren.huitao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valroren.huitao.R;

public class SingleFragmentActivity extends BaseActivity {

  public static void start(Context context, @NonNull Class<? extends Fragment> clazz, Bundle args) {
    context.startActivity(createIntent(context, clazz, args));
  }

  public static Intent createIntent(Context context, @NonNull Class<? extends Fragment> clazz,
      Bundle args) {
    Intent intent = new Intent(context, SingleFragmentActivity.class);
    Bundle extras = new Bundle();
    extras.putString("fragmentClass", clazz.getName());
    if (args != null) {
      // The arguments are only put in when given; onCreate then calls setArguments only if this
      // Bundle is present.
      extras.putBundle("fragmentExtras", args);
    }
    intent.putExtras(extras);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_fragment);

    // Only on first creation; after recreation the fragment manager restores the fragment itself,
    // so adding it again would make a second copy.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      String fragmentClassName = extras.getString("fragmentClass");
      Fragment fragment = null;
      try {
        fragment = (Fragment) Class.forName(fragmentClassName).newInstance();
        Bundle args = extras.getBundle("fragmentExtras");
        if (args != null) {
          fragment.setArguments(args);
        }
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }

      // If instantiation failed, nothing is added and the container stays empty.
      if (fragment != null) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container_fragment, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
      }
    }
  }
}
