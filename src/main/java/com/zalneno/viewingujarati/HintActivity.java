/*
 * Runs a four-page introduction pager in Gujarati, with each page pairing a header line and an
 * image through ViewPagerAdapter. Previous and next arrows move the pager by one page through
 * getItem. A scroll listener on the page indicator swaps the arrow icons and shows the go button
 * on the last page. Pressing go opens MainActivity and closes this screen.
 */
package com.zalneno.viewingujarati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.zalneno.viewingujarati.adapter.ViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class HintActivity extends Activity implements View.OnClickListener {
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    Button goButton;
    ImageView prevImageView, nextImageView;
    /**
     * Header texts and image resources pair up by index, one page each. Their length must match
     * the last-page index 3 used in onPageScrolled.
     */
    String[] headerArray = {"ફોન ગુજરાતી સપોર્ટ ના કરતો હોય ત્યારે ગુજરાતી કેવી રીતે વાંચશો?", "ગુજરાતી માં વાંચવા માંગતા લખાણ ને પસંદ કરો.", "ત્યારબાદ પસંદ કરેલા લખાણ ને કોપી કરો.", "કોપી કરેલા લખાણ ને તે જ એપ્લીકેશન ની બહાર નીકળ્યા વગર ગુજરાતી માં ત્યાં જ વાચી શકશો."};
    int[] galleryImageArray = {R.drawable.final_one, R.drawable.final_two, R.drawable.final_three, R.drawable.final_four};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_hint);

        viewPager = findViewById(R.id.view_pager);
        adapter = new ViewPagerAdapter(HintActivity.this, headerArray, galleryImageArray);
        System.gc();
        viewPager.setAdapter(adapter);

        goButton = findViewById(R.id.goButton);
        goButton.setOnClickListener(this);
        goButton.setVisibility(View.INVISIBLE);

        prevImageView = findViewById(R.id.prevImageView);
        nextImageView = findViewById(R.id.nextImageView);

        prevImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page getItem(-1) asks for page -1, which ViewPager clamps to 0, so
                // the arrow does nothing there; past the last page works the same way.
                viewPager.setCurrentItem(getItem(-1), true);
            }
        });
        nextImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(getItem(+1), true);
            }
        });

        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setRadius(10);
        indicator.setPageColor(getResources().getColor(R.color.gray));
        indicator.setFillColor(getResources().getColor(R.color.white));
        indicator.setStrokeWidth(0);
        indicator.setViewPager(viewPager);

        // Set on the indicator rather than the pager, because the indicator forwards the pager's
        // page events to it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.gc();
                // Page 0 greys out the previous arrow but leaves the next arrow and go as they
                // were. Page 3 greys out next and reveals go. Any page between restores both
                // arrows and hides go.
                switch (position) {
                    case 0:
                        prevImageView.setImageResource(R.drawable.ic_previous_disable);
                        break;
                    case 3:
                        nextImageView.setImageResource(R.drawable.ic_next_disable);
                        goButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        goButton.setVisibility(View.INVISIBLE);
                        prevImageView.setImageResource(R.drawable.ic_previous);
                        nextImageView.setImageResource(R.drawable.ic_next);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the page offset from the current one; for example, current page 2 with i = -1 gives
     * 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goButton:
                Intent mIntent = new Intent(HintActivity.this, MainActivity.class);
                startActivity(mIntent);
                System.gc();
                // Finishing removes the hints from the back stack, so back from MainActivity does
                // not return here.
                finish();
                break;
        }
    }
}
