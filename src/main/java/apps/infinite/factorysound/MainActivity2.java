package apps.infinite.factorysound;

// Player page 2 (playcode 2): the same player as MainActivity3.
public class MainActivity2 extends MainActivity3 {
}
