/*
 * Rolls simulated dice to scatter terrain across either four or six text tiles, depending on which
 * button was tapped. Each public handler passes two flags to generateTerrain. That method first
 * loads the six terrain names for the chosen mode into a shared map keyed by die face, then fills
 * the tiles. A switch decides whether each tile shows a piece count or one rolled terrain name per
 * piece. The map is refilled on every press, so it has to be set before any tile is filled.
 */
package bradavik.com.aosterraingenerator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Random;

public class MainMenuActivity extends AppCompatActivity {

    /**
     * Maps die faces 1 to 6 to terrain names; each generation overwrites all six keys, so only the
     * latest mode's names remain.
     */
    private SparseArray<String> terrainTypes = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
    }

    /**
     * Handlers take the tapped View, as the onClick signature requires, and do not use it.
     */
    public void generateSkirmish(View view) {
        generateTerrain(false, true);
    }

    public void generateFourByFour(View view) {
        generateTerrain(false, false);
    }

    /**
     * Only this handler asks for the six-tile field; it uses the non-skirmish names.
     */
    public void generateFourBySix(View view) {
        generateTerrain(true, false);
    }

    private void generateTerrain(boolean sixBy4, boolean isSkirmish){
        setTerrainTypeArrays(isSkirmish);
        Switch mySwitch = findViewById(R.id.terrainTypesSwitch);
        if(sixBy4){
            generateBigField(mySwitch.isChecked());
        } else {
            generateSmallField(mySwitch.isChecked());
        }
    }

    private void generateSmallField(boolean isIncludeTerrainType)  {
        TextView field1 = findViewById(R.id.field1);
        TextView field2 = findViewById(R.id.field2);
        TextView field4 = findViewById(R.id.field4);
        TextView field5 = findViewById(R.id.field5);
        // Tiles 3 and 6 are hidden rather than cleared, so a previous six-tile result is not shown
        // beside the four new ones.
        findViewById(R.id.field3).setVisibility(View.INVISIBLE);
        findViewById(R.id.field6).setVisibility(View.INVISIBLE);
        TextView[] smallField = {field1, field2, field4, field5};
        generateTerrainViews(smallField, isIncludeTerrainType);
    }

    private void generateBigField(boolean isIncludeTerrainType) {
        TextView field1 = findViewById(R.id.field1);
        TextView field2 = findViewById(R.id.field2);
        TextView field4 = findViewById(R.id.field4);
        TextView field5 = findViewById(R.id.field5);
        TextView field3 = findViewById(R.id.field3);
        TextView field6 = findViewById(R.id.field6);
        TextView[] bigField = {field1, field2, field4, field5, field3, field6};
        generateTerrainViews(bigField, isIncludeTerrainType);
    }

    /**
     * Each tile is made visible again, which undoes the hiding done by an earlier small-field
     * call, and each tile gets its own independent piece count.
     */
    private void generateTerrainViews(TextView[] terrainViewArray, boolean isIncludeTerrainType) {
        for(TextView terrainView : terrainViewArray){
            terrainView.setVisibility(View.VISIBLE);
            int numberOfTerrainPieces = generateNumberOfTerrainPieces();
            if(numberOfTerrainPieces == 0){
                // A zero count leaves the tile visible but blank, whichever way the switch is set.
                terrainView.setText("");
            } else if(isIncludeTerrainType) {
                StringBuilder terrainTypeText = new StringBuilder();
                for (int i = 0; i < numberOfTerrainPieces; i++) {
                    if(i > 0){
                        terrainTypeText.append("\n");
                    }
                    // rollDie returns 1 to 6, exactly the map's keys, so every piece gets a name;
                    // the same name can repeat on one tile.
                    terrainTypeText.append(terrainTypes.get(rollDie()));
                }
                terrainView.setText(terrainTypeText.toString());
            } else {
                terrainView.setText(String.valueOf(numberOfTerrainPieces));
            }
        }
    }

    private int generateNumberOfTerrainPieces(){
        int numberOfTerrainPieces;
        // Two dice total 2 to 12. Totals 4 and 5 fall through to the final branch and give two
        // pieces, as do 9 and 10. For example, 4+5=9 fails the first three tests and yields 2.
        // Totals of 11 or 12 give 0 to 3 pieces.
        int diceTotal = rollDie() + rollDie();
        if(diceTotal <= 3){
            // Zero Terrain
            numberOfTerrainPieces = 0;
        } else if(diceTotal > 5 && diceTotal <= 8){
            // One Terrain
            numberOfTerrainPieces = 1;
        } else if(diceTotal > 10){
            // Random Terrain
            numberOfTerrainPieces = new Random().nextInt(4);
        } else {
            // Two Terrain
            numberOfTerrainPieces = 2;
        }
        return numberOfTerrainPieces;
    }

    private int rollDie(){
        // Builds a new Random for each roll and returns a value from 1 to 6.
        return new Random().nextInt(6) + 1;
    }

    private void setTerrainTypeArrays(boolean isSkirmish) {
        if(isSkirmish){
            terrainTypes.put(1, "Cursed");
            terrainTypes.put(2, "Arcane");
            terrainTypes.put(3, "Emboldening");
            terrainTypes.put(4, "Crumbling");
            terrainTypes.put(5, "Enchanted");
            terrainTypes.put(6, "Foreboding");
        } else {
            terrainTypes.put(1, "Damned");
            terrainTypes.put(2, "Arcane");
            terrainTypes.put(3, "Inspiring");
            terrainTypes.put(4, "Deadly");
            terrainTypes.put(5, "Mystical");
            terrainTypes.put(6, "Sinister");
        }
    }
}
