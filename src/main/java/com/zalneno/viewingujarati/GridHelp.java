/*
 * Shows a help screen that lists Gujarati characters beside their Latin spellings. onCreate
 * inflates the layout, gives the two parallel string arrays to a CustomGrid adapter for the grid,
 * and sets this activity as the close button's click listener; that handler finishes the screen.
 */
package com.zalneno.viewingujarati;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalneno.viewingujarati.adapter.CustomGrid;

public class GridHelp extends Activity implements View.OnClickListener {
    GridView grid;
    Button close;
    TextView header;
    /**
     * Gujarati entries are vowels, consonants, vowel signs and marks on ક, conjuncts and digits.
     * They pair by index with eng, so an entry added here needs its partner at the same position
     * there, blank entries included.
     */
    String[] guj = {"અ", "આ", "ઇ", "ઈ", "ઉ", "ઊ", "એ", "ઍ", "ઐ", "ઋ", "ૠ", "ઑ", "ઓ", "ઔ", "અં", "અઃ", "ક", "ખ", "ગ", "ઘ", "ઙ",
                    "ચ", "છ", "જ", "ઝ", "ઞ", "ટ", "ઠ", "ડ", "ઢ", "ણ", "ત", "થ", "દ", "ધ", "ન", "પ", "ફ", "બ", "ભ", "મ", "ય", "ર", "લ", "વ", "શ", "ષ", "સ", "હ", "ળ", "ક્ષ", "જ્ઞ", "કા", "કિ", "કી", "કુ", "કૂ", "કૃ", "કૄ", "કૅ", "કે", "કૈ", "કૉ", "કો", "કૌ", "કં", "કઃ", "ક઼", "ક્ર", "ક્", "ર્ક", "સ્વ", "વર્ષ","","","","૧", "૨", "૩", "૪", "૫", "૬", "૭", "૮"};
    String[] eng = {"a", "A/aa", "i", "I", "u", "U", "e", "E", "ai", "Ru", "RU", "O", "o", "ou", "aM", "aH/a:", "k", "kh", "g", "gh", "NG", "ch", "Ch", "j", "jh", "NY", "T", "Th", "D", "Dh", "N", "t", "th", "d", "dh", "n", "p", "ph", "b", "bh", "m", "y", "r", "l", "v / w", "S / sh", "Sh", "s", "h", "L", "ક્x", "Gy", "ka/ kA / kaa", "ki", "kee", "ku", "koo / kU", "kRu", "kRU", "kE", "ke", "kai", "kO", "ko", "kau / kou", "kM", "kH", "k*", "kr", "kr DEL", "r*k", "sr DEL v", "vrr DEL Sh","","","","1", "2", "3", "4", "5", "6", "7", "8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridhelp);

        grid = findViewById(R.id.grdhelp);
        close = findViewById(R.id.close);
        header = findViewById(R.id.header);

        CustomGrid adapter = new CustomGrid(GridHelp.this, guj, eng);
        grid.setAdapter(adapter);
        close.setOnClickListener(this);
    }

    /**
     * Only the close button registers this listener, so any click that reaches here ends the
     * screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
