package apps.infinite.factorysound;

// Player page 1 (playcode 1): the same player as MainActivity3.
public class MainActivity extends MainActivity3 {
}
